/*
 * Serializable row of the xUtils table t_rundata holding one finished run: scalar totals plus
 * three lists stored as JSON strings (speed, kals, points). Each column maps one-to-one onto a
 * private field exposed through plain getters and setters.
 */
package com.talviren.yunjoy.smart.movement.db;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 跑步数据类
 */
@Table(name = "t_rundata")
public class RunData implements Serializable {
    /**
     * autoGen lets the database assign the id on insert, so code creating a new row leaves it at
     * 0.
     */
    @Column(name = "id",isId = true,autoGen = true)
    private int id;
    /**
     * Epoch milliseconds of the save; loadBefore filters and sorts on this column.
     */
    @Column(name = "date")//时间
    private long date;
    /**
     * The same moment formatted as yyyy-MM-dd, which loadByDate matches exactly.
     */
    @Column(name = "simpleDate")//时间
    private String simpleDate;
    @Column(name = "time")//运动时长
    private int time;
    /**
     * JSON array of ten values built in RunFinishTask, each the running sum of windowed calorie
     * averages.
     */
    @Column(name = "kals")//平均热量
    private String kals;
    @Column(name = "kal")//消耗热量
    private double kal;
    @Column(name = "distance")//距离
    private double distance;
    /**
     * JSON array of ten windowed speed averages.
     */
    @Column(name = "speed")//平均速度
    private String speed;
    @Column(name = "step")//运动步数
    private int step;
    /**
     * Track points serialized by Gson.
     */
    @Column(name = "points")//位置点列表
    private String points;
    /**
     * Copied from the activity's lossWay when the run is saved.
     */
    @Column(name = "lossType")//损失方式
    private String lossType;
    @Column(name = "targetValue")//目标值
    private double targetValue;
    /**
     * Set from the activity's targetReached flag when the run is saved.
     */
    @Column(name = "isComplete")//完成
    private boolean isComplete;

    public long getDate() {
        return date;
    }

    public double getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    public double getKal() {
        return kal;
    }

    public String getKals() {
        return kals;
    }

    public String getLossType() {
        return lossType;
    }

    public String getPoints() {
        return points;
    }

    public String getSimpleDate() {
        return simpleDate;
    }

    public String getSpeed() {
        return speed;
    }

    public int getStep() {
        return step;
    }

    public double getTargetValue() {
        return targetValue;
    }

    public int getTime() {
        return time;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKal(double kal) {
        this.kal = kal;
    }

    public void setKals(String kals) {
        this.kals = kals;
    }

    public void setLossType(String lossType) {
        this.lossType = lossType;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setSimpleDate(String simpleDate) {
        this.simpleDate = simpleDate;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTargetValue(double targetValue) {
        this.targetValue = targetValue;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Labels the output RunDataDto; RunFinishTask logs rows through this when it logs loadAll.
        return "RunDataDto [id=" + id + ", date=" + date
                + ", simpleDate=" + simpleDate + ", time=" + time + ", kals="
                + kals + ", kal=" + kal + ", distance=" + distance
                + ", speed=" + speed + ", step=" + step + ", points=" + points
                + ", lossType=" + lossType + ", targetValue=" + targetValue
                + ", isComplete=" + isComplete + "]";
    }
}
