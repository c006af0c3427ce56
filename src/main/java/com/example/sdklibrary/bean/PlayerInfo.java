/*
 * Carries the player profile handed to customer support. PlayerInfo has getters and no setters, so
 * its fields are filled only through the nested Builder. The Builder creates one instance up
 * front, writes straight into it and returns it from build().
 */
package com.example.sdklibrary.bean;

/**
 * The player shown to customer support: uid, role, server, VIP rank, recharge total and extra
 * data (JSON text). Built with PlayerInfo.Builder.
 */
public class PlayerInfo {

    private String playerUid;
    private String level;
    private String playerName;
    private String serverId;
    private String vipRank;
    /**
     * Defaults to false when setStaffService is never called, and it has no getter here.
     */
    private boolean staffService;
    private String totalRecharge;
    private String extData;

    public String getPlayerUid() {
        return playerUid;
    }

    public String getLevel() {
        return level;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getVipRank() {
        return vipRank;
    }

    public String getTotalRecharge() {
        return totalRecharge;
    }

    public String getExtData() {
        return extData;
    }

    /**
     * build() returns the same object each time, not a copy. Two builds give one shared
     * PlayerInfo, and a setter called after build still changes the instance already handed out.
     */
    public static class Builder {
        /**
         * Fields left unset stay null, so a built PlayerInfo can hold a null uid, server or
         * extData.
         */
        private final PlayerInfo info = new PlayerInfo();

        public Builder setPlayerUid(String playerUid) {
            info.playerUid = playerUid;
            return this;
        }

        public Builder setLevel(String level) {
            info.level = level;
            return this;
        }

        public Builder setPlayerName(String playerName) {
            info.playerName = playerName;
            return this;
        }

        public Builder setServerId(String serverId) {
            info.serverId = serverId;
            return this;
        }

        public Builder setVipRank(String vipRank) {
            info.vipRank = vipRank;
            return this;
        }

        public Builder setStaffService(boolean staffService) {
            info.staffService = staffService;
            return this;
        }

        public Builder setTotalRecharge(String totalRecharge) {
            info.totalRecharge = totalRecharge;
            return this;
        }

        public Builder setExtData(String extData) {
            info.extData = extData;
            return this;
        }

        public PlayerInfo build() {
            return info;
        }
    }
}
