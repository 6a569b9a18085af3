package com.belvoria.lib.config;

public class Enums {

    /**
     * Request ids of the game socket packets. They match the codes MainService receives: 8 is the
     * server's acknowledgement (its st field 10 marks a login), 9 the heartbeat, 11 chat, 12 sync,
     * 14 and 15 friend requests and their answers, 16 notices, 19 invitations, 30 level-ups, 100
     * room state, 130 undercover, 131 draw and guess, 134 world chat, 143 celebrity, 145
     * clearance and 146 the rabbit game.
     */
    public enum MessageType {
        BACK(8),
        HEARTBEAT(9),
        LOGIN(10),
        CHAT(11),
        SYN(12),
        ADD_FRIENDS(14),
        ADD_FRIENDS_BACK(15),
        NOTICE(16),
        INVITEFRIENDS(19),
        LEVEL(30),
        ROOM(100),
        UNDERCOVER(130),
        GAME_DRAWGUESS(131),
        WORLD_CHAT(134),
        CELEBRITY(143),
        CLEARANCE(145),
        RABBITGAME(146);

        private final int messageType;

        MessageType(int messageType) {
            this.messageType = messageType;
        }

        public int getMessageType() {
            return messageType;
        }
    }
}
