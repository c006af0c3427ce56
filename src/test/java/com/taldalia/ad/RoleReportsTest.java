/*
 * Checks that role events from the game reach the ad report server with the signed-in account and
 * the role's fields, and that play time is reported after five minutes. Each test starts an
 * ExtGame, logs in to get the account id, sends events through the activity, and polls the
 * server's recorded reports until a match appears. The game is closed in finally. Role ids include
 * System.nanoTime, so reports left by other tests cannot satisfy the checks.
 */
package com.taldalia.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taldalia.sdk.extension.plugin.ExtGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.server.StandInServer;
import testsupport.Await;

/**
 * Role and play-time reports to the ad server: the game's role events and role info reach
 * SYAction through LeLanSDK.submitExtraData; while the game is in front, SYAction reports the role's play time every
 * five minutes (RoleTimeCache keeps the day's total).
 */
@RunWith(RobolectricTestRunner.class)
public class RoleReportsTest {
    static {
        // Runs once when the class loads, before any test starts a game.
        Await.server();
    }

    /**
     * True if some recorded report starts with the path and a space and contains every given
     * field. With no fields, the path alone is enough.
     */
    private static boolean reported(String path, String... fields) {
        return StandInServer.reports().stream().anyMatch(r -> {
            // The trailing space makes the path match only as a whole word, so one path is never
            // taken for a longer one that starts the same way.
            if (!r.startsWith(path + " ")) {
                return false;
            }
            for (String field : fields) {
                if (!r.contains(field)) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void roleLoginThenFiveMinutesOfPlayAreReported() {
        ExtGame game = ExtGame.start();
        try {
            String account = game.login().getData().getAccount_id();
            String role = "role" + System.nanoTime();
            game.activity.SendExtEventData("{\"eventType\":\"roleLogin\",\"serverID\":\"s1\",\"serverName\":\"S1\",\"roleID\":\""
                    + role + "\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"vip\":\"1\"}");
            Await.until(() -> reported("role/login", "role_id=" + role, "account_id=" + account, "role_level=3", "role_vip_level=1"));
            // Moving the main looper's clock forward five minutes fires the play-time report once,
            // giving duration=300 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            Await.until(() -> reported("role/duration", "role_id=" + role, "duration=300"));

            game.activity.SendExtEventData("{\"eventType\":\"roleUp\",\"serverID\":\"s1\",\"serverName\":\"S1\",\"roleID\":\""
                    + role + "\",\"roleName\":\"Hero\",\"roleLevel\":\"4\",\"vip\":\"1\"}");
            Await.until(() -> reported("role/up", "role_id=" + role, "role_level=4"));
        } finally {
            game.close();
        }
    }

    @Test
    public void sendRoleInfoReportsRoleCreationAndLevelUp() {
        ExtGame game = ExtGame.start();
        try {
            String account = game.login().getData().getAccount_id();
            String role = "role" + System.nanoTime();
            // The shared prefix is completed with dataType and level. As the checks below show,
            // dataType 2 is reported as role/create and 4 as role/up.
            String info = "{\"roleID\":\"" + role + "\",\"roleName\":\"Hero\",\"serverID\":\"s1\",\"serverName\":\"S1\",\"roleVipLevel\":1,";
            game.activity.SendRoleInfo(info + "\"dataType\":2,\"roleLevel\":1}");
            Await.until(() -> reported("role/create", "role_id=" + role, "account_id=" + account, "role_level=1"));
            game.activity.SendRoleInfo(info + "\"dataType\":4,\"roleLevel\":2}");
            Await.until(() -> reported("role/up", "role_id=" + role, "role_level=2"));
        } finally {
            game.close();
        }
    }
}
