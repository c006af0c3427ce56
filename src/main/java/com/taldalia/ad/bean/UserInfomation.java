/*
 * Immutable role record for ad reports. A Builder collects each field through chained setters that
 * return the same builder, and build copies the values once into final fields of a new
 * UserInfomation. Every value is kept as a string, levels included, and any setter never called
 * leaves its field null. The maps reference is stored as given, not copied, so later changes to
 * the map passed to setMaps show through getMaps.
 */
package com.taldalia.ad.bean;

import java.util.Map;

/**
 * The role that SYAction reports, with the extra report parameters (maps), built with Builder.
 */
public class UserInfomation {

    private final String accountId;
    private final String accountName;
    private final String roleId;
    private final String roleName;
    /**
     * The level is a string here, while PayParams keeps roleLevel as an int, so a caller converts
     * when moving a value between the two.
     */
    private final String roleLevel;
    private final String serverId;
    private final String serverName;
    private final String roleVipLevel;
    /**
     * Null when setMaps was never called; toString then prints "maps=null".
     */
    private final Map<String, String> maps;

    /**
     * Private, so Builder.build is the only way to make one; it passes the builder so every field
     * is read in one step.
     */
    private UserInfomation(Builder builder) {
        accountId = builder.accountId;
        accountName = builder.accountName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        roleLevel = builder.roleLevel;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleVipLevel = builder.roleVipLevel;
        maps = builder.maps;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    /**
     * Returns the same map the builder was given, so a caller that changes it changes this record
     * too.
     */
    public Map<String, String> getMaps() {
        return maps;
    }

    @Override
    public String toString() {
        return "UserInfomation{accountId=" + accountId + ", accountName=" + accountName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", serverId=" + serverId
                + ", serverName=" + serverName + ", roleVipLevel=" + roleVipLevel + ", maps=" + maps + "}";
    }

    /**
     * Can be reused: each build makes a new record from the builder's current values, and later
     * setter calls do not touch records already built, except through a shared map.
     */
    public static class Builder {

        private String accountId;
        private String accountName;
        private String roleId;
        private String roleName;
        private String roleLevel;
        private String serverId;
        private String serverName;
        private String roleVipLevel;
        private Map<String, String> maps;

        public Builder setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setRoleLevel(String roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public Builder setServerId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder setServerName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Builder setRoleVipLevel(String roleVipLevel) {
            this.roleVipLevel = roleVipLevel;
            return this;
        }

        public Builder setMaps(Map<String, String> maps) {
            this.maps = maps;
            return this;
        }

        /**
         * Checks nothing, so a missing field simply stays null in the record.
         */
        public UserInfomation build() {
            return new UserInfomation(this);
        }
    }
}
