/*
 * Holds plain data classes that Gson fills from JSON messages and that callers then read through
 * getters. Each nested class binds its private fields to JSON keys with @SerializedName, so the
 * key string, not the Java field name, decides where a value lands; AddFriendsMsg, for instance,
 * stores the key "rid" in a field named id. Data flows one way: JSON text is parsed into one of
 * these classes, then application code pulls values out, and some classes also have setters so an
 * object can be changed after parsing. The classes share no state and need no call order beyond
 * parsing before reading.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts only as a namespace. It has no fields or methods of its own, and every payload type is
 * declared inside it, so callers refer to them as MessageResult.getCode, MessageResult.Notice and
 * so on.
 */
public class MessageResult {

    /**
     * Only iden, shId and nickName have setters. id, code, title and body can be filled only by
     * parsing, so they keep their Java defaults (0 or null) unless the JSON carries those keys.
     */
    public static class getPrompt implements Serializable {

        /**
         * Held as a long, so an id beyond the int range still fits. A missing "id" key leaves it
         * at 0.
         */
        @SerializedName("id")
        private long id;

        @SerializedName("code")
        private int code;

        @SerializedName("title")
        private String title;

        @SerializedName("body")
        private String body;

        @SerializedName("iden")
        private int iden;

        @SerializedName("shId")
        private int shId;

        /**
         * The JSON key is "nickname" while the field is nickName. The annotation is what joins the
         * two, so changing the key string would leave this field null after parsing.
         */
        @SerializedName("nickname")
        private String nickName;

        public int getIden() {
            return iden;
        }

        public void setIden(int iden) {
            this.iden = iden;
        }

        public int getShId() {
            return shId;
        }

        public void setShId(int shId) {
            this.shId = shId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTitle() {
            return title;
        }

        public long getId() {
            return id;
        }

        public String getBody() {
            return body;
        }

        public int getCode() {
            return code;
        }

        @Override
        public String toString() {
            // The text shows id, code, title and body only. iden, shId and nickName do not appear,
            // so a log line from this method cannot confirm their values.
            return "getPrompt{" +
                    "id=" + id +
                    ", code=" + code +
                    ", title='" + title + '\'' +
                    ", body='" + body + '\'' +
                    '}';
        }
    }

    /**
     * Reads just the "code" key, and Gson skips every other key in the input. Any message that
     * carries a code can therefore be parsed into this class to read that one value.
     */
    public static class getCode implements Serializable {

        @SerializedName("code")
        private int code;


        /**
         * Returns 0 when the key is absent, which cannot be told apart from an explicit code of 0.
         */
        public int getCode() {
            return code;
        }
    }

    /**
     * One class covers many optional keys. A given message fills only the keys it contains, and
     * the rest keep their defaults: 0 or false for primitives, and null for boxed and collection
     * fields such as roomId, firstSpeak or votes. Fields and accessors are interleaved out of
     * order. Some fields have no getter, such as iden, which is read only inside toString.
     */
    public static class getWolfRoomData implements Serializable {

        @SerializedName("code")
        private int code;
        /**
         * Boxed, so it stays null when the key is absent. Unboxing getRoomId() into a long at that
         * point throws NullPointerException.
         */
        @SerializedName("roomId")
        private Long roomId;
        @SerializedName("type")
        private int type;
        @SerializedName("status")
        private int status;
        @SerializedName("shId")
        private int shId;
        @SerializedName("uid")
        private long uid;
        @SerializedName("kid")
        private long kid;
        @SerializedName("pid")
        private long pid;
        @SerializedName("sid")
        private long sid;
        @SerializedName("nickname")
        private String nickname;
        /**
         * emptyNo, seatNo and limit are kept as String rather than as numbers. Any numeric use
         * needs the caller to parse the text first.
         */
        @SerializedName("emptyNo")
        private String emptyNo;
        @SerializedName("seatNo")
        private String seatNo;
        @SerializedName("limit")
        private String limit;
        @SerializedName("identity")
        private int identity;

        @SerializedName("txt")
        private String txt;

        @SerializedName("chatTime")
        private long chatTime;

        @SerializedName("fmt")
        private String fmt;

        /**
         * Package-private rather than private, so code in com.belvoria.lib.model can read it
         * directly as well as through getIdentities. Gson turns each JSON object key into an
         * Integer, so a key "3" becomes 3.
         */
        @SerializedName("identities")
        Map<Integer, Integer> identities;

        /**
         * Also package-private, and its keys are parsed into Integer the same way as identities.
         */
        @SerializedName("robMap")
        Map<Integer, Integer> robMap;

        /**
         * A boxed Long array, so a JSON null element becomes a null entry. Unboxing that entry
         * into a long throws NullPointerException. Only getWolfs and setWolfs touch this field.
         */
        @SerializedName("wolves")
        private Long[] wolves;

        /**
         * Filled only from the "dead" key, and separate from deadId, which has its own key. The
         * two are not kept in step by this class.
         */
        @SerializedName("dead")
        private long dead;

        @SerializedName("hasSave")
        private boolean hasSave;

        @SerializedName("hasPoison")
        private boolean hasPoison;

        @SerializedName("lastDefend")
        private long lastDefend;

        @SerializedName("safeNight")
        private boolean safeNight;

        /**
         * A boxed array like wolves: null entries are possible, and the whole array stays null
         * when the key is absent.
         */
        @SerializedName("deathUsers")
        private Long[] deathUsers;

        @SerializedName("sb")
        private long sb;

        @SerializedName("deadId")
        private long deadId;

        /**
         * Gson parses each object key as a Long and each value as a JSON array of numbers. For
         * example, {"7":[3,5]} gives key 7 mapped to the long array {3, 5}.
         */
        @SerializedName("votes")
        private Map<Long, long[]> votes;

        /**
         * A primitive long array, so its elements are never null. A JSON null element would fail
         * to parse instead.
         */
        @SerializedName("unVotes")
        private long[] unVotes;

        /**
         * Reads fold, which is declared further down. Method bodies may use fields declared later
         * in the class, so moving this getter or the field does not change behaviour.
         */
        public int getFold() {
            return fold;
        }

        @SerializedName("result")
        private int result;

        /**
         * WolfActorState does not override equals or hashCode. The set therefore tells entries
         * apart by identity and never merges two parsed entries that hold equal values.
         */
        @SerializedName("actorState")
        private Set<WolfActorState> actorState;

        /**
         * dealer is declared further down. Only this getter and setDealer touch it, and toString
         * leaves it out.
         */
        public long getDealer() {
            return dealer;
        }

        public void setDealer(long dealer) {
            this.dealer = dealer;
        }

        @SerializedName("changeRate")
        private String changeRate;

        @SerializedName("newRate")
        private String newRate;

        @SerializedName("cid")
        private long cid;

        @SerializedName("goodman")
        private boolean goodman;

        @SerializedName("actId")
        private long actId;

        /**
         * Filled from the "iden" key, but it has no getter or setter. Its value shows only in
         * toString output.
         */
        @SerializedName("iden")
        private int iden;

        @SerializedName("day")
        private int day;

        @SerializedName("dealer")
        private long dealer;

        @SerializedName("coin")
        private int coin;
        /**
         * Each Long key maps to a list of Integer. An absent key leaves the whole map null, and
         * get() for an id that is not present returns null.
         */
        @SerializedName("userPokers")
        private Map<Long, List<Integer>> userPokers;
        @SerializedName("fold")
        private int fold;
        /**
         * Boxed Boolean, so it has three states: true, false, or null when the key was absent.
         * Testing getFirstSpeak() directly in an if unboxes it and throws on null.
         */
        @SerializedName("firstSpeak")
        private Boolean firstSpeak;
        /**
         * Boxed like firstSpeak and has a getter but no setter, so only parsing sets it.
         */
        @SerializedName("hasLastWords")
        private Boolean hasLastWords;
        /**
         * A per-key map stored separately from the single fold value. The two come from different
         * keys and may disagree.
         */
        @SerializedName("folds")
        private Map<Long, Integer> folds;
        @SerializedName("pokerTypes")
        private Map<Long, String> pokerTypes;
        @SerializedName("baseCoin")
        private int baseCoin;


        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        /**
         * Returns the stored map itself, not a copy, so changes a caller makes through it show up
         * in this object.
         */
        public Map<Long, List<Integer>> getUserPokers() {
            return userPokers;
        }

        public void setUserPokers(Map<Long, List<Integer>> userPokers) {
            this.userPokers = userPokers;
        }

        public void setFold(int fold) {
            this.fold = fold;
        }

        public Boolean getHasLastWords() {
            return hasLastWords;
        }


        public Boolean getFirstSpeak() {
            return firstSpeak;
        }

        public void setFirstSpeak(Boolean firstSpeak) {
            this.firstSpeak = firstSpeak;
        }

        public Map<Long, Integer> getFolds() {
            return folds;
        }

        public void setFolds(Map<Long, Integer> folds) {
            this.folds = folds;
        }

        public Map<Long, String> getPokerTypes() {
            return pokerTypes;
        }

        public void setPokerTypes(Map<Long, String> pokerTypes) {
            this.pokerTypes = pokerTypes;
        }

        public int getBaseCoin() {
            return baseCoin;
        }

        public void setBaseCoin(int baseCoin) {
            this.baseCoin = baseCoin;
        }

        public long getPid() {
            return pid;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public long getSid() {
            return sid;
        }

        public void setSid(long sid) {
            this.sid = sid;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getChangeRate() {
            return changeRate;
        }

        public void setChangeRate(String changeRate) {
            this.changeRate = changeRate;
        }

        public String getNewRate() {
            return newRate;
        }

        public void setNewRate(String newRate) {
            this.newRate = newRate;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        /**
         * Returns the stored set itself, so adding or removing entries through it changes this
         * object.
         */
        public Set<WolfActorState> getActorState() {
            return actorState;
        }

        public void setActorState(Set<WolfActorState> actorState) {
            this.actorState = actorState;
        }

        /**
         * Declared without static, so each instance is tied to an enclosing getWolfRoomData, and
         * Java code must write outer.new WolfActorState() to create one. It has getters only, so
         * its values come from parsing.
         */
        public class WolfActorState implements Serializable {

            @SerializedName("uid")
            private long uid;
            /**
             * identity, death and deathType are boxed and can be null when their keys are absent.
             * winCoin and winPoint are primitives and fall back to 0.
             */
            @SerializedName("identity")
            private Integer identity;
            @SerializedName("death")
            private Boolean death;
            @SerializedName("deathType")
            private Integer deathType;
            @SerializedName("winCoin")
            private int winCoin;
            @SerializedName("winPoint")
            private int winPoint;

            /**
             * Returns uid. The numbered getter names here are this class's own accessors and do
             * not map onto the same-named getters of other classes.
             */
            public long getUid5() {
                return uid;
            }

            public Integer getIdentity3() {
                return identity;
            }

            /**
             * Returns the boxed value. An if on the result throws NullPointerException when the
             * "death" key was absent.
             */
            public Boolean isDeath() {
                return death;
            }

            public Integer getDeathType() {
                return deathType;
            }

            public int getWinCoin2() {
                return winCoin;
            }

            public int getWinPoint2() {
                return winPoint;
            }

            @Override
            public String toString() {
                // The label at the start of this text differs from the class name, so search logs
                // for that label and not for WolfActorState.
                return "ActorsStates{" +
                        "uid=" + uid +
                        ", identity=" + identity +
                        ", death=" + death +
                        ", deathType=" + deathType +
                        ", winCoin=" + winCoin +
                        ", winPoint=" + winPoint +
                        '}';
            }
        }

        public long getSb() {
            return sb;
        }

        public void setSb(long sb) {
            this.sb = sb;
        }

        public long getDeadId() {
            return deadId;
        }

        public void setDeadId(long deadId) {
            this.deadId = deadId;
        }

        /**
         * Returns the stored map, and each long array inside it is the parsed array itself.
         * Writing to an element changes this object's data.
         */
        public Map<Long, long[]> getVotes() {
            return votes;
        }

        public void setVotes(Map<Long, long[]> votes) {
            this.votes = votes;
        }

        /**
         * Returns the stored array. Edits to its elements by a caller alter this object.
         */
        public long[] getUnVotes() {
            return unVotes;
        }

        public void setUnVotes(long[] unVotes) {
            this.unVotes = unVotes;
        }

        public boolean isSafeNight() {
            return safeNight;
        }

        public void setSafeNight(boolean safeNight) {
            this.safeNight = safeNight;
        }

        public Long[] getDeathUsers() {
            return deathUsers;
        }

        public void setDeathUsers(Long[] deathUsers) {
            this.deathUsers = deathUsers;
        }

        public long getLastDefend() {
            return lastDefend;
        }

        public void setLastDefend(long lastDefend) {
            this.lastDefend = lastDefend;
        }

        public long getActId() {
            return actId;
        }

        public void setActId(long actId) {
            this.actId = actId;
        }

        public Map<Integer, Integer> getRobMap() {
            return robMap;
        }

        public void setRobMap(Map<Integer, Integer> robMap) {
            this.robMap = robMap;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public long getChatTime() {
            return chatTime;
        }

        public void setChatTime(long chatTime) {
            this.chatTime = chatTime;
        }

        public String getFmt() {
            return fmt;
        }

        public void setFmt(String fmt) {
            this.fmt = fmt;
        }

        public long getKid() {
            return kid;
        }

        public void setKid(long kid) {
            this.kid = kid;
        }

        /**
         * Reads the wolves field, which is bound to the "wolves" key. setWolfs stores the caller's
         * array without copying it, so later edits to that array also change this object.
         */
        public Long[] getWolfs() {
            return wolves;
        }

        public void setWolfs(Long[] wolves) {
            this.wolves = wolves;
        }

        public long getDead() {
            return dead;
        }

        public void setDead(long dead) {
            this.dead = dead;
        }

        public boolean isHasSave() {
            return hasSave;
        }

        public void setHasSave(boolean hasSave) {
            this.hasSave = hasSave;
        }

        /**
         * Reads and writes hasPoison under the names isHasPoisoin and setHasPoisoin. No accessor
         * named isHasPoison exists, so callers must use these exact names.
         */
        public boolean isHasPoisoin() {
            return hasPoison;
        }

        public void setHasPoisoin(boolean hasPoison) {
            this.hasPoison = hasPoison;
        }

        public long getCid() {
            return cid;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }

        public boolean isGoodman() {
            return goodman;
        }

        public void setGoodman(boolean goodman) {
            this.goodman = goodman;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * May return null, as noted on the field, so callers should check it before unboxing.
         */
        public Long getRoomId() {
            return roomId;
        }

        public void setRoomId(Long roomId) {
            this.roomId = roomId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getShId() {
            return shId;
        }

        public void setShId(int shId) {
            this.shId = shId;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getEmptyNo() {
            return emptyNo;
        }

        public void setEmptyNo(String emptyNo) {
            this.emptyNo = emptyNo;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public void setSeatNo(String seatNo) {
            this.seatNo = seatNo;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public Map<Integer, Integer> getIdentities() {
            return identities;
        }

        public void setIdentities(Map<Integer, Integer> identities) {
            this.identities = identities;
        }

        /**
         * Sets only the twelve listed fields, and every other field keeps its default. This is the
         * only constructor declared, so Java adds no no-arg one, and code building the object
         * directly must supply all twelve values.
         */
        public getWolfRoomData(int code, Long roomId, int type, int status, int shId, long uid, String nickname, String emptyNo, String seatNo, String limit, int identity, Map<Integer, Integer> identities) {
            this.code = code;
            this.roomId = roomId;
            this.type = type;
            this.status = status;
            this.shId = shId;
            this.uid = uid;
            this.nickname = nickname;
            this.emptyNo = emptyNo;
            this.seatNo = seatNo;
            this.limit = limit;
            this.identity = identity;
            this.identities = identities;
        }

        @Override
        public String toString() {
            // Prints most fields and expands wolves, deathUsers and unVotes with Arrays.toString
            // so their elements appear. day, dealer, coin, userPokers, fold, firstSpeak,
            // hasLastWords, folds, pokerTypes and baseCoin are not printed.
            return "getWolfRoomData{" +
                    "actId=" + actId +
                    ", iden=" + iden +
                    ", code=" + code +
                    ", roomId=" + roomId +
                    ", type=" + type +
                    ", status=" + status +
                    ", shId=" + shId +
                    ", uid=" + uid +
                    ", kid=" + kid +
                    ", pid=" + pid +
                    ", sid=" + sid +
                    ", nickname='" + nickname + '\'' +
                    ", emptyNo='" + emptyNo + '\'' +
                    ", seatNo='" + seatNo + '\'' +
                    ", limit='" + limit + '\'' +
                    ", identity=" + identity +
                    ", txt='" + txt + '\'' +
                    ", chatTime=" + chatTime +
                    ", fmt='" + fmt + '\'' +
                    ", identities=" + identities +
                    ", robMap=" + robMap +
                    ", wolves=" + Arrays.toString(wolves) +
                    ", dead=" + dead +
                    ", hasSave=" + hasSave +
                    ", hasPoison=" + hasPoison +
                    ", lastDefend=" + lastDefend +
                    ", safeNight=" + safeNight +
                    ", deathUsers=" + Arrays.toString(deathUsers) +
                    ", sb=" + sb +
                    ", deadId=" + deadId +
                    ", votes=" + votes +
                    ", unVotes=" + Arrays.toString(unVotes) +
                    ", result=" + result +
                    ", actorState=" + actorState +
                    ", changeRate=" + changeRate +
                    ", newRate=" + newRate +
                    ", cid=" + cid +
                    ", goodman=" + goodman +
                    '}';
        }
    }

    /**
     * The "actors" key is bound to the public list gameInfoNooneArtors. Because the field is
     * public, it can be read or replaced directly as well as through its getter and setter.
     */
    public static class getHeroFightRoomData implements Serializable {

        @SerializedName("code")
        private int code;
        /**
         * Declared with a wildcard element type, so Gson has no element class to target. It fills
         * the list with generic values built from the JSON array, and callers must check each
         * element's runtime type before using it.
         */
        @SerializedName("stakes")
        private List<?> stakes;
        @SerializedName("status")
        private int status;
        @SerializedName("nextTime")
        private long nextTime;
        /**
         * Held as a long even though the other status-like fields here are int, so a large JSON
         * value still parses.
         */
        @SerializedName("timeType")
        private long timeType;
        @SerializedName("lottery")
        private int lottery;
        @SerializedName("lotteries")
        private int lotteries;
        @SerializedName("betNo")
        private String betNo;
        @SerializedName("actors")
        public ArrayList<GameInfoNooneArtors> gameInfoNooneArtors;

        public List<?> getStakes() {
            return stakes;
        }

        public void setStakes(List<?> stakes) {
            this.stakes = stakes;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getNextTime() {
            return nextTime;
        }

        public void setNextTime(long nextTime) {
            this.nextTime = nextTime;
        }

        public long getTimeType() {
            return timeType;
        }

        public void setTimeType(long timeType) {
            this.timeType = timeType;
        }

        public int getLottery() {
            return lottery;
        }

        public void setLottery(int lottery) {
            this.lottery = lottery;
        }

        public int getLotteries() {
            return lotteries;
        }

        public void setLotteries(int lotteries) {
            this.lotteries = lotteries;
        }

        public String getBetNo() {
            return betNo;
        }

        public void setBetNo(String betNo) {
            this.betNo = betNo;
        }

        /**
         * Returns the public list itself, the same object a caller could reach through the field.
         */
        public ArrayList<GameInfoNooneArtors> getGameInfoNooneArtors() {
            return gameInfoNooneArtors;
        }

        public void setGameInfoNooneArtors(ArrayList<GameInfoNooneArtors> gameInfoNooneArtors) {
            this.gameInfoNooneArtors = gameInfoNooneArtors;
        }

        @Override
        public String toString() {
            return "getHeroFightRoomData{" +
                    "code=" + code +
                    ", stakes=" + stakes +
                    ", status=" + status +
                    ", nextTime=" + nextTime +
                    ", timeType=" + timeType +
                    ", lottery=" + lottery +
                    ", lotteries=" + lotteries +
                    ", betNo='" + betNo + '\'' +
                    ", gameInfoNooneArtors=" + gameInfoNooneArtors +
                    '}';
        }
    }

    /**
     * Has no setters, so apart from the public actors list its values come from parsing alone. The
     * "actors" key fills gameInfoArtorses.
     */
    public static class getCattleRoomData implements Serializable {

        @SerializedName("code")
        private int code;
        /**
         * Boxed, so it can be null when the key is absent, as in the other room classes.
         */
        @SerializedName("roomId")
        private Long roomId;
        @SerializedName("type")
        private int type;
        @SerializedName("status")
        private int status;
        @SerializedName("shId")
        private int shId;
        @SerializedName("id")
        private long id;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("actors")
        public ArrayList<GameInfoCattleArtorsTwo> gameInfoArtorses;

        public int getCode() {
            return code;
        }

        public Long getRoomId() {
            return roomId;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public ArrayList<GameInfoCattleArtorsTwo> getGameInfoArtorses() {
            return gameInfoArtorses;
        }

        public int getShId() {
            return shId;
        }

        public long getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        @Override
        public String toString() {
            return "getCattleRoomData{" +
                    "code=" + code +
                    ", roomId=" + roomId +
                    ", type=" + type +
                    ", status=" + status +
                    ", gameInfoArtorses=" + gameInfoArtorses +
                    ", shId=" + shId +
                    ", id=" + id +
                    ", nickname='" + nickname + '\'' +
                    '}';
        }
    }

    /**
     * uid, pub and hasOwner have setters, while the other fields are read-only after parsing. The
     * "actors" key fills the public list gameInfoArtorses.
     */
    public static class getRoomData implements Serializable {

        @SerializedName("code")
        private int code;
        @SerializedName("roomId")
        private Long roomId;
        @SerializedName("type")
        private int type;
        @SerializedName("status")
        private int status;
        @SerializedName("actors")
        public List<GameInfoArtors> gameInfoArtorses;
        @SerializedName("pub")
        private boolean pub;
        @SerializedName("uid")
        private long uid;
        @SerializedName("hasOwner")
        private boolean hasOwner;
        @SerializedName("shId")
        private int shId;

        @SerializedName("nickname")
        private String nickname;
        @SerializedName("id")
        private long id;

        /**
         * curOwner and lastOwner are filled from separate keys and each has only a getter. Both
         * default to 0 when absent.
         */
        @SerializedName("curOwner")
        private long curOwner;
        @SerializedName("lastOwner")
        private long lastOwner;

        public long getLastOwner() {
            return lastOwner;
        }

        public long getCurOwner() {
            return curOwner;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }


        public boolean isPub() {
            return pub;
        }

        public void setPub(boolean pub) {
            this.pub = pub;
        }

        public boolean isHasOwner() {
            return hasOwner;
        }

        public void setHasOwner(boolean hasOwner) {
            this.hasOwner = hasOwner;
        }

        public int getCode() {
            return code;
        }

        public int getShId() {
            return shId;
        }

        public String getNickname() {
            return nickname;
        }

        public long getId() {
            return id;
        }

        public Long getRoomId() {
            return roomId;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public List<GameInfoArtors> getGameInfoArtorses() {
            return gameInfoArtorses;
        }

        @Override
        public String toString() {
            // The output leaves out uid, curOwner and lastOwner, so those values do not appear in
            // logs of this object.
            return "getRoomData{" +
                    "code=" + code +
                    ", roomId=" + roomId +
                    ", type=" + type +
                    ", status=" + status +
                    ", gameInfoArtorses=" + gameInfoArtorses +
                    ", shId=" + shId +
                    ", id=" + id +
                    ", nickname='" + nickname + '\'' +
                    ", pub=" + pub +
                    ", hasOwner=" + hasOwner +
                    '}';
        }
    }


    /**
     * Declares no toString, so printing an instance gives only the class name and hash from
     * Object. Most fields have both a getter and a setter.
     */
    public static class getBattleMessage implements Serializable {

        @SerializedName("winner")
        private long winner;
        @SerializedName("loser")
        private long loser;
        @SerializedName("extraTime")
        private int extraTime;
        /**
         * Both score and actors map a Long key to an Integer value. Gson parses each JSON object
         * key as a Long, so {"12":3} gives key 12 mapped to 3.
         */
        @SerializedName("score")
        private Map<Long, Integer> score;
        @SerializedName("shId")
        private int shId;
        @SerializedName("way")
        private int way;
        @SerializedName("turnBackMan")
        private int turnBackMan;
        @SerializedName("teacher")
        private long teacher;
        @SerializedName("uid")
        private long uid;
        @SerializedName("limit")
        private int limit;
        @SerializedName("lostCoin")
        private int lostCoin;

        /**
         * An int here, while the room classes use Long. A JSON room id beyond the int range fails
         * to parse into this class instead of being truncated.
         */
        @SerializedName("roomId")
        private int roomId;

        @SerializedName("actors")
        private Map<Long, Integer> actors;

        @SerializedName("winPoint")
        private int winPoint;
        @SerializedName("winScore")
        private int winScore;
        @SerializedName("lostPoint")
        private int lostPoint;
        @SerializedName("lostScore")
        private int lostScore;

        @SerializedName("endType")
        private int endType;

        @SerializedName("winCoin")
        private int winCoin;

        public int getEndType() {
            return endType;
        }

        public void setEndType(int endType) {
            this.endType = endType;
        }


        public long getWinner() {
            return winner;
        }

        public long getLoser() {
            return loser;
        }

        public int getLostPoint() {
            return lostPoint;
        }

        public void setLostPoint(int lostPoint) {
            this.lostPoint = lostPoint;
        }

        public int getLostScore() {
            return lostScore;
        }

        public void setLostScore(int lostScore) {
            this.lostScore = lostScore;
        }

        public int getWinPoint() {
            return winPoint;
        }

        public void setWinPoint(int winPoint) {
            this.winPoint = winPoint;
        }

        public int getWinScore() {
            return winScore;
        }

        public void setWinScore(int winScore) {
            this.winScore = winScore;
        }

        public void setWinner(long winner) {
            this.winner = winner;
        }

        public void setLoser(long loser) {
            this.loser = loser;
        }

        public long getTeacher() {
            return teacher;
        }

        public void setTeacher(long teacher) {
            this.teacher = teacher;
        }

        public int getTurnBackMan() {
            return turnBackMan;
        }

        public void setTurnBackMan(int turnBackMan) {
            this.turnBackMan = turnBackMan;
        }

        public int getWay() {
            return way;
        }

        public void setWay(int way) {
            this.way = way;
        }


        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public Map<Long, Integer> getScore() {
            return score;
        }

        public void setScore(Map<Long, Integer> score) {
            this.score = score;
        }

        public int getExtraTime() {
            return extraTime;
        }

        public void setExtraTime(int extraTime) {
            this.extraTime = extraTime;
        }

        public Map<Long, Integer> getActors() {
            return actors;
        }

        public void setActors(Map<Long, Integer> actors) {
            this.actors = actors;
        }

        public int getShId() {
            return shId;
        }

        public void setShId(int shId) {
            this.shId = shId;
        }

        public int getLostCoin() {
            return lostCoin;
        }

        public void setLostCoin(int lostCoin) {
            this.lostCoin = lostCoin;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getWinCoin() {
            return winCoin;
        }

        public void setWinCoin(int winCoin) {
            this.winCoin = winCoin;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }

    /**
     * Carries shId, uid and roomId with the same keys and types as getBattleMessage. Gson ignores
     * the keys this class lacks, so the same JSON can fill either class.
     */
    public static class BattleBean implements Serializable {

        @SerializedName("shId")
        private int shId;
        @SerializedName("uid")
        private long uid;


        @SerializedName("roomId")
        private int roomId;

        public int getShId() {
            return shId;
        }

        public void setShId(int shId) {
            this.shId = shId;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }

    /**
     * All three values are strings with getters only. Each is null when its key is absent.
     */
    public static class Notice implements Serializable {

        @SerializedName("op")
        private String op;
        @SerializedName("opId")
        private String opId;
        @SerializedName("content")
        private String content;

        public String getOp() {
            return op;
        }

        public String getOpId() {
            return opId;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Unlike most payloads in this namespace it does not implement Serializable, and neither do
     * its nested ActorState and ActorInfo. pub, hasOwner, day, speaker and sbBeVoted have no
     * getters and appear only in toString.
     */
    public static class GameInfo {

        @SerializedName("code")
        private int code;
        @SerializedName("word")
        private String word;
        @SerializedName("actId")
        private long actId;
        @SerializedName("status")
        private int status;
        @SerializedName("type")
        private int type;
        @SerializedName("pub")
        private boolean pub;
        @SerializedName("hasOwner")
        private boolean hasOwner;
        @SerializedName("day")
        private int day;
        @SerializedName("wkStatus")
        private int wkStatus;
        @SerializedName("speaker")
        private int speaker;
        @SerializedName("nickname")
        private String nickname;

        @SerializedName("shId")
        private int shId;

        /**
         * Filled from "sbBeVoted" and read nowhere except toString.
         */
        @SerializedName("sbBeVoted")
        private boolean sbBeVoted;
        @SerializedName("actors")
        private List<ActorInfo> actors;
        @SerializedName("identities")
        private Map<Integer, Integer> identities;
        /**
         * Boxed Boolean values, so both a null value and a missing key make get() return null.
         * Unboxing either one in a condition throws.
         */
        @SerializedName("checkMap")
        private Map<Long, Boolean> checkMap;
        @SerializedName("actorsStates")
        private List<ActorState> actorsStates;

        public int getShId2() {
            return shId;
        }

        public String getNickname2() {
            return nickname;
        }

        public String getWord() {
            return word;
        }


        public Map<Long, Boolean> getCheckMap() {
            return checkMap;
        }


        public Map<Integer, Integer> getIdentities2() {
            return identities;
        }


        /**
         * Reads newType, declared just below. newType and shId are the two fields that toString
         * leaves out.
         */
        public int getNewType() {
            return newType;
        }


        @SerializedName("newType")
        private int newType;

        public int getCode2() {
            return code;
        }


        public int getStatus2() {
            return status;
        }


        public int getType2() {
            return type;
        }

        public int getWkStatus() {
            return wkStatus;
        }


        /**
         * Returns the parsed list itself, so a caller can change it in place.
         */
        public List<ActorInfo> getActors2() {
            return actors;
        }

        public long getActId2() {
            return actId;
        }


        @Override
        public String toString() {
            return "OBean{" +
                    "actId=" + actId +
                    ", code=" + code +
                    ", word='" + word + '\'' +
                    ", status=" + status +
                    ", type=" + type +
                    ", pub=" + pub +
                    ", hasOwner=" + hasOwner +
                    ", day=" + day +
                    ", wkStatus=" + wkStatus +
                    ", speaker=" + speaker +
                    ", nickname='" + nickname + '\'' +
                    ", sbBeVoted=" + sbBeVoted +
                    ", actors=" + actors +
                    ", identities=" + identities +
                    ", checkMap=" + checkMap +
                    ", actorsStates=" + actorsStates +
                    '}';
        }

        /**
         * Returns the parsed list, which is null when the "actorsStates" key was absent.
         */
        public List<ActorState> getActorsStates() {
            return actorsStates;
        }



        /**
         * Static nested, so it can be created without a GameInfo instance. Only identity, death
         * and uid have getters, and vote, winCoin and winPoint show only in toString.
         */
        public static class ActorState {

            @SerializedName("death")
            private boolean death;
            @SerializedName("uid")
            private long uid;
            @SerializedName("vote")
            private boolean vote;
            @SerializedName("winCoin")
            private int winCoin;
            @SerializedName("winPoint")
            private int winPoint;
            @SerializedName("identity")
            private int identity;

            public int getIdentity2() {
                return identity;
            }


            public boolean isDeath() {
                return death;
            }



            public long getUid4() {
                return uid;
            }



            @Override
            public String toString() {
                // Leaves identity out of the printed text even though getIdentity2 exposes it.
                return "ActorsStatesBean{" +
                        "death=" + death +
                        ", uid=" + uid +
                        ", vote=" + vote +
                        ", winCoin=" + winCoin +
                        ", winPoint=" + winPoint +
                        '}';
            }
        }

        /**
         * ucStatus, owner and seat have setters, so those three can change after parsing. vip,
         * role, reduceCoin, inTime, robit, city, province, game and dead have no getters and show
         * only in toString.
         */
        public static class ActorInfo {

            @SerializedName("buyUser")
            private boolean buyUser;
            @SerializedName("uid")
            private long uid;
            @SerializedName("status")
            private int status;
            @SerializedName("ucStatus")
            private int ucStatus;
            @SerializedName("nickname")
            private String nickname;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("vip")
            private int vip;
            @SerializedName("sex")
            private int sex;
            @SerializedName("point")
            private int point;
            @SerializedName("role")
            private int role;

            @SerializedName("reduceCoin")
            private boolean reduceCoin;

            @SerializedName("inTime")
            private long inTime;

            /**
             * Filled from the "robit" key exactly as spelled. A JSON key spelled any other way
             * would leave this at false.
             */
            @SerializedName("robit")
            private boolean robit;
            @SerializedName("owner")
            private boolean owner;

            @SerializedName("city")
            private String city;
            @SerializedName("province")
            private String province;
            @SerializedName("game")
            private String game;

            @SerializedName("dead")
            private boolean dead;
            @SerializedName("seat")
            private int seat;

            public boolean isBuyUser() {
                return buyUser;
            }


            public long getUid3() {
                return uid;
            }


            public int getStatus3() {
                return status;
            }

            public int getUcStatus() {
                return ucStatus;
            }

            public void setUcStatus(int ucStatus) {
                this.ucStatus = ucStatus;
            }

            public String getNickname3() {
                return nickname;
            }



            public String getAvatar() {
                return avatar;
            }


            public int getSex() {
                return sex;
            }

            public int getPoint() {
                return point;
            }

            public boolean isOwner() {
                return owner;
            }

            public void setOwner(boolean owner) {
                this.owner = owner;
            }


            public int getSeat() {
                return seat;
            }

            public void setSeat(int seat) {
                this.seat = seat;
            }

            /**
             * getUid, getUserId and getUid3 all return the same uid field, so they are
             * interchangeable.
             */
            public long getUid() {
                return uid;
            }

            public long getUserId() {
                return uid;
            }

            /**
             * getNickname, getName and getNickname3 all return the same nickname field.
             */
            public String getNickname() {
                return nickname;
            }

            public String getName() {
                return nickname;
            }

            /**
             * Returns seat as stored, with no shift between zero-based and one-based counting, so
             * it always equals getSeat().
             */
            public int getSeatIndex() {
                return seat;
            }

            @Override
            public String toString() {
                // The printed text covers every field except buyUser.
                return "ActorsBean{" +
                        "uid=" + uid +
                        ", status=" + status +
                        ", ucStatus=" + ucStatus +
                        ", nickname='" + nickname + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", vip=" + vip +
                        ", sex=" + sex +
                        ", point=" + point +
                        ", role=" + role +
                        ", reduceCoin=" + reduceCoin +
                        ", inTime=" + inTime +
                        ", robit=" + robit +
                        ", owner=" + owner +
                        ", city='" + city + '\'' +
                        ", province='" + province + '\'' +
                        ", game='" + game + '\'' +
                        ", dead=" + dead +
                        ", seat=" + seat +
                        '}';
            }
        }


    }

    /**
     * Both values are strings with getters only. Each is null when its key is absent.
     */
    public static class ChatMsg implements Serializable {

        @SerializedName("fmt")
        private String fmt;
        @SerializedName("msg")
        private String msg;

        public String getFmt() {
            return fmt;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * Holds two int values that default to 0 when their keys are absent.
     */
    public static class ChatLevel implements Serializable {

        @SerializedName("level")
        private int level;
        @SerializedName("vip")
        private int vip;

        public int getLevel() {
            return level;
        }

        public int getVip() {
            return vip;
        }

        @Override
        public String toString() {
            return "ChatLevel{" +
                    "level=" + level +
                    ", vip=" + vip +
                    '}';
        }
    }

    /**
     * finish is an int, not a boolean, so callers compare its number and not a flag.
     */
    public static class SynMsg implements Serializable {

        @SerializedName("finish")
        private int finish;
        @SerializedName("type")
        private int type;
        @SerializedName("id")
        private long id;

        public int getType() {
            return type;
        }

        public long getId() {
            return id;
        }

        public int getFinish() {
            return finish;
        }
    }

    public static class AddFriendsMsg implements Serializable {

        /**
         * Bound to the JSON key "rid", not "id", so getId returns the "rid" value as a String.
         */
        @SerializedName("rid")
        private String id;
        @SerializedName("status")
        private int status;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Declared without static, unlike the nearby classes, so creating one in Java code needs an
     * enclosing MessageResult instance, as in outer.new BackMsg(). It has getters only.
     */
    public class BackMsg implements Serializable {

        @SerializedName("id")
        private long id;
        @SerializedName("st")
        private int st;
        @SerializedName("code")
        private int code;
        @SerializedName("msg")
        private String msg;

        @Override
        public String toString() {
            // Prints all four fields, which makes it a complete record of the parsed reply.
            return "BackMsg{" +
                    "id=" + id +
                    ", st=" + st +
                    ", code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        }

        public long getId() {
            return id;
        }

        public int getSt() {
            return st;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }


}
