/*
 * Models a lookup reply. BaseResult supplies the common envelope, and the payload under key data
 * splits into two lists of person entries, isRegs and noRegs, next to two long values isReg and
 * noReg. Gson builds the whole tree from the @SerializedName keys. There are no setters, so values
 * come only from deserialization. The toString methods nest, so printing the result prints Data
 * and every entry in both lists.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.List;

public class AddPhoneFriendsResult extends BaseResult {
    /**
     * Stays null when the reply has no data key, so check getData() before reading the lists.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AddPhoneFriendsResult{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested, so a Data has no link to an enclosing result; it is Serializable on its own.
     */
    public static class Data implements Serializable {

        @SerializedName("isReg")
        private long isReg;
        @SerializedName("noReg")
        private long noReg;
        /**
         * Either list is null, not empty, when its key is missing, and getIsRegs/getNoRegs return
         * it as is.
         */
        @SerializedName("isRegs")
        private List<IsRegs> isRegs;
        @SerializedName("noRegs")
        private List<NoRegs> noRegs;

        public long getIsReg() {
            return isReg;
        }

        public long getNoReg() {
            return noReg;
        }

        public List<IsRegs> getIsRegs() {
            return isRegs;
        }

        public List<NoRegs> getNoRegs() {
            return noRegs;
        }

        /**
         * Prints the lists through List.toString, which calls each entry's toString; a missing
         * list prints as null.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "isReg=" + isReg +
                    ", noReg=" + noReg +
                    ", isRegs=" + isRegs +
                    ", noRegs=" + noRegs +
                    '}';
        }

        /**
         * A non-static inner class, so an instance built with new needs an enclosing Data
         * instance; its fields and JSON keys match IsRegs one for one.
         */
        public class NoRegs implements Serializable {
            @SerializedName("name")
            private String name;
            @SerializedName("nickName")
            private String nickName;
            @SerializedName("uid")
            private long uid;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("r")
            private long r;
            @SerializedName("phone")
            private String phone;

            public String getName() {
                return name;
            }

            public String getNickName() {
                return nickName;
            }

            public long getUid() {
                return uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public long getR() {
                return r;
            }

            public String getPhone() {
                return phone;
            }

            @Override
            public String toString() {
                return "NoRegs{" +
                        "name='" + name + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", uid=" + uid +
                        ", avatar='" + avatar + '\'' +
                        ", r=" + r +
                        ", phone='" + phone + '\'' +
                        '}';
            }
        }

        /**
         * Has the same six fields and keys as NoRegs, but the two types are distinct. An entry
         * from one list can't be assigned where the other type is expected.
         */
        public class IsRegs implements Serializable {

            @SerializedName("name")
            private String name;
            @SerializedName("nickName")
            private String nickName;
            @SerializedName("uid")
            private long uid;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("r")
            private long r;
            @SerializedName("phone")
            private String phone;

            public String getName() {
                return name;
            }

            public String getNickName() {
                return nickName;
            }

            public long getUid() {
                return uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public long getR() {
                return r;
            }

            public String getPhone() {
                return phone;
            }

            @Override
            public String toString() {
                return "IsRegs{" +
                        "name='" + name + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", uid=" + uid +
                        ", avatar='" + avatar + '\'' +
                        ", r=" + r +
                        ", phone='" + phone + '\'' +
                        '}';
            }
        }


    }

}
