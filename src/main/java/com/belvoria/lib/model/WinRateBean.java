/*
 * Holds per-role counters for one record: a total count and a win count for wolf, village,
 * prophet, sb, witch, hunter and defender, plus actorCount, an id and two timestamps. No rate is
 * computed here. A caller that divides a win count by its total must handle null counts and a
 * total of zero: wolfWin 3 over wolf 10 gives 0 in int division, and wolf 0 makes int division
 * throw ArithmeticException.
 */
package com.belvoria.lib.model;

import com.belvoria.sdk.request.BaseResult;

public class WinRateBean extends BaseResult {

    /**
     * Kept as a String, unlike the int ids of the other models.
     */
    private String _id;
    /**
     * Primitive long, so a missing value reads as 0 rather than null.
     */
    private long updateTime;
    private long createTime;
    /**
     * Every counter is a boxed Integer and may be null, so unboxing one into int throws
     * NullPointerException when it is absent.
     */
    private Integer actorCount;
    /**
     * Counters come in pairs, a total followed by its win count, and each setter replaces one
     * value without checking that the win count stays within the total.
     */
    private Integer wolf;
    private Integer wolfWin;
    private Integer village;
    private Integer villageWin;
    private Integer prophet;
    private Integer prophetWin;
    private Integer sb;
    private Integer sbWin;
    private Integer witch;
    private Integer witchWin;
    private Integer hunter;
    private Integer hunterWin;
    private Integer defender;
    private Integer defenderWin;

    /**
     * Arguments are positional and fourteen of them share the type Integer, so swapping two, such
     * as a total and its win count, still compiles. Keep the order exactly as the fields are
     * listed.
     */
    public WinRateBean(String _id, long updateTime, long createTime, Integer actorCount,
                       Integer wolf, Integer wolfWin, Integer village, Integer villageWin,
                       Integer prophet, Integer prophetWin, Integer sb, Integer sbWin, Integer witch,
                       Integer witchWin, Integer hunter, Integer hunterWin, Integer defender,
                       Integer defenderWin) {
        this._id = _id;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.actorCount = actorCount;
        this.wolf = wolf;
        this.wolfWin = wolfWin;
        this.village = village;
        this.villageWin = villageWin;
        this.prophet = prophet;
        this.prophetWin = prophetWin;
        this.sb = sb;
        this.sbWin = sbWin;
        this.witch = witch;
        this.witchWin = witchWin;
        this.hunter = hunter;
        this.hunterWin = hunterWin;
        this.defender = defender;
        this.defenderWin = defenderWin;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Integer getActorCount() {
        return actorCount;
    }

    public void setActorCount(Integer actorCount) {
        this.actorCount = actorCount;
    }

    public Integer getWolf() {
        return wolf;
    }

    public void setWolf(Integer wolf) {
        this.wolf = wolf;
    }

    public Integer getWolfWin() {
        return wolfWin;
    }

    public void setWolfWin(Integer wolfWin) {
        this.wolfWin = wolfWin;
    }

    public Integer getVillage() {
        return village;
    }

    public void setVillage(Integer village) {
        this.village = village;
    }

    public Integer getVillageWin() {
        return villageWin;
    }

    public void setVillageWin(Integer villageWin) {
        this.villageWin = villageWin;
    }

    public Integer getProphet() {
        return prophet;
    }

    public void setProphet(Integer prophet) {
        this.prophet = prophet;
    }

    public Integer getProphetWin() {
        return prophetWin;
    }

    public void setProphetWin(Integer prophetWin) {
        this.prophetWin = prophetWin;
    }

    public Integer getSb() {
        return sb;
    }

    public void setSb(Integer sb) {
        this.sb = sb;
    }

    public Integer getSbWin() {
        return sbWin;
    }

    public void setSbWin(Integer sbWin) {
        this.sbWin = sbWin;
    }

    public Integer getWitch() {
        return witch;
    }

    public void setWitch(Integer witch) {
        this.witch = witch;
    }

    public Integer getWitchWin() {
        return witchWin;
    }

    public void setWitchWin(Integer witchWin) {
        this.witchWin = witchWin;
    }

    public Integer getHunter() {
        return hunter;
    }

    public void setHunter(Integer hunter) {
        this.hunter = hunter;
    }

    public Integer getHunterWin() {
        return hunterWin;
    }

    public void setHunterWin(Integer hunterWin) {
        this.hunterWin = hunterWin;
    }

    public Integer getDefender() {
        return defender;
    }

    public void setDefender(Integer defender) {
        this.defender = defender;
    }

    public Integer getDefenderWin() {
        return defenderWin;
    }

    public void setDefenderWin(Integer defenderWin) {
        this.defenderWin = defenderWin;
    }
}
