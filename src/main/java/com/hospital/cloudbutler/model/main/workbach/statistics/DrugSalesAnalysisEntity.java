/*
 * Immutable row for the drug-sales table: name, quantity, unit price and share. Every value is a
 * string taken as given, so callers format numbers before constructing it and nothing here parses
 * or checks them.
 */
package com.hospital.cloudbutler.model.main.workbach.statistics;

/**
 * 药品销售分析：药品名称、销售数量、单价、占比
 */
public class DrugSalesAnalysisEntity {
    private String name;
    private String count;
    private String price;
    private String percent;

    public DrugSalesAnalysisEntity(String name, String count, String price, String percent) {
        this.name = name;
        this.count = count;
        this.price = price;
        this.percent = percent;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getPrice() {
        return price;
    }

    public String getPercent() {
        return percent;
    }
}
