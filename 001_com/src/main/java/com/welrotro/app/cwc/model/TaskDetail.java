/*
 * Extends Task with participation bounds and totals, energy and points values, a status string, a
 * task number and title, and a list of Prop items. Neither TaskDetail nor Task declares
 * Serializable, while Prop does. A Prop can therefore be written with Java serialization on its
 * own, but writing a TaskDetail that way throws NotSerializableException.
 */
package com.welrotro.app.cwc.model;

import java.io.Serializable;
import java.util.List;

public class TaskDetail extends Task {

    private String energyValue;
    private String integral;
    /**
     * These bounds are strings, while partInTotal and partInTotalMax below are doubles, so
     * comparing a bound with a total requires parsing first.
     */
    private String partInMax;
    private String partInMin;

    /**
     * Doubles that default to 0.0; the class does not check partInTotal against partInTotalMax.
     */
    private double partInTotal;
    private double partInTotalMax;
    private List<Prop> props;

    /**
     * Same name as Prop.silverIntegral but a separate value held for the task itself; the two are
     * not linked.
     */
    private String silverIntegral;

    /**
     * Status is a String here, unlike Prop.status, which is an int; its values are not checked
     * against TaskStatus.
     */
    private String status;

    private String taskNum;

    /**
     * Separate from the title field inherited from Task, so the two can hold different values.
     */
    private String taskTitle;

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setEnergyValue(String energyValue) {
        this.energyValue = energyValue;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setPartInMax(String partInMax) {
        this.partInMax = partInMax;
    }

    public void setPartInMin(String partInMin) {
        this.partInMin = partInMin;
    }

    public void setPartInTotal(double partInTotal) {
        this.partInTotal = partInTotal;
    }

    public void setPartInTotalMax(double partInTotalMax) {
        this.partInTotalMax = partInTotalMax;
    }

    public void setProps(List<Prop> props) {
        this.props = props;
    }

    public void setSilverIntegral(String silverIntegral) {
        this.silverIntegral = silverIntegral;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getEnergyValue() {
        return energyValue;
    }

    public String getIntegral() {
        return integral;
    }

    public String getPartInMax() {
        return partInMax;
    }

    public String getPartInMin() {
        return partInMin;
    }

    public double getPartInTotal() {
        return partInTotal;
    }

    public double getPartInTotalMax() {
        return partInTotalMax;
    }

    public List<Prop> getProps() {
        return props;
    }

    public String getSilverIntegral() {
        return silverIntegral;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskNum() {
        return taskNum;
    }

    /**
     * Static nested class of TaskDetail, so serializing a Prop writes only its own fields.
     */
    public static class Prop implements Serializable {
        private String id;
        private String image;
        /**
         * Held alongside id; nothing here relates the two identifiers.
         */
        private String myPropsId;
        private String propsName;
        private String silverIntegral;
        /**
         * status and times default to 0 when unset, and the class gives them no range.
         */
        private int status;
        private int times;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getMyPropsId() {
            return myPropsId;
        }

        public String getPropsName() {
            return propsName;
        }

        public String getSilverIntegral() {
            return silverIntegral;
        }

        public int getStatus() {
            return status;
        }

        public int getTimes() {
            return times;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMyPropsId(String myPropsId) {
            this.myPropsId = myPropsId;
        }

        public void setPropsName(String propsName) {
            this.propsName = propsName;
        }

        public void setSilverIntegral(String silverIntegral) {
            this.silverIntegral = silverIntegral;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
