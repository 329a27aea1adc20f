/*
 * Pairs two lists of DescardActivationDTO, actDoctor and unActDoctor, in a Serializable value
 * whose equals, hashCode and toString all use both lists.
 */
package com.hospital.cloudbutler.lib_patient.entry;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class DeskcardActivationMainEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after recompiling,
     * as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 5777888474524137821L;

    private List<DescardActivationDTO> actDoctor;
    
    private List<DescardActivationDTO> unActDoctor;

    public List<DescardActivationDTO> getActDoctor() {
        return actDoctor;
    }

    public void setActDoctor(List<DescardActivationDTO> actDoctor) {
        this.actDoctor = actDoctor;
    }

    public List<DescardActivationDTO> getUnActDoctor() {
        return unActDoctor;
    }

    public void setUnActDoctor(List<DescardActivationDTO> unActDoctor) {
        this.unActDoctor = unActDoctor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DeskcardActivationMainEntity that = (DeskcardActivationMainEntity) o;
        // Objects.equals counts two null lists as equal; non-null lists compare element by element
        // in order, so the same entries in another order make the entities unequal.
        return Objects.equals(actDoctor, that.actDoctor) &&
                Objects.equals(unActDoctor, that.unActDoctor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(actDoctor, unActDoctor);
    }

    @Override
    public String toString() {
        return "DeskcardActivationMainEntity{" +
                "actDoctor=" + actDoctor +
                ", unActDoctor=" + unActDoctor +
                '}';
    }
}
