/*
 * Immutable row for the disease-diagnosis table. Count and percent are kept as ready-to-show
 * strings, so no arithmetic or formatting happens here and the values are shown exactly as
 * supplied.
 */
package com.hospital.cloudbutler.model.main.workbach.statistics;

/**
 * 疾病诊断分析：诊断名称、诊断次数、占比
 */
public class DiseaseDiagnosisAnalysisEntity {
    private String name;
    private String count;
    private String percent;

    public DiseaseDiagnosisAnalysisEntity(String name, String count, String percent) {
        this.name = name;
        this.count = count;
        this.percent = percent;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getPercent() {
        return percent;
    }
}
