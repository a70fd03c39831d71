/*
 * Wraps a route-search BusStep so each row of a bus scheme can also carry display flags. The
 * constructor copies the walk, bus lines, railway and taxi parts from the given step, and callers
 * then set the flags. All six flags start false and are independent, so nothing here stops two of
 * them being true at once.
 */
package com.sylelin.microexpress.entity;

import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

/**
 * 公交方案中的一行：一个BusStep及其显示类型（起点、终点、步行、公交、铁路、打车）
 */
public class SchemeBusStep extends BusStep {
    private boolean isStart;
    private boolean isEnd;
    private boolean isWalk;
    private boolean isBus;
    private boolean isRailway;
    private boolean isTaxi;

    /**
     * A null step produces an object with none of the route parts copied. Every flag still starts
     * false, whatever the copied parts contain.
     */
    public SchemeBusStep(BusStep step) {
        if (step != null) {
            setWalk(step.getWalk());
            setBusLines(step.getBusLines());
            setRailway(step.getRailway());
            setTaxi(step.getTaxi());
        }
    }

    /**
     * 该步骤的第一条公交线路
     */
    @Override
    public RouteBusLineItem getBusLine() {
        // Requires a non-empty bus line list, since get(0) on an empty list throws, so call it
        // only when the step has at least one line.
        return getBusLines().get(0);
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public boolean isWalk() {
        return isWalk;
    }

    public void setWalk(boolean walk) {
        isWalk = walk;
    }

    public boolean isBus() {
        return isBus;
    }

    public void setBus(boolean bus) {
        isBus = bus;
    }

    public boolean isRailway() {
        return isRailway;
    }

    public void setRailway(boolean railway) {
        isRailway = railway;
    }

    public boolean isTaxi() {
        return isTaxi;
    }

    public void setTaxi(boolean taxi) {
        isTaxi = taxi;
    }
}
