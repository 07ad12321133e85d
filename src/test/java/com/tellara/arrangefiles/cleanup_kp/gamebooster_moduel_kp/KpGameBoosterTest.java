/*
 * Runs the game booster flow through the shadow package manager. A game package with a launcher
 * entry and an icon is installed, added from the game list started by openkp, and saved to
 * games.txt as a serialized list. Opening the booster again shows a chooser dialog, and picking
 * the game starts the boost message screen, which after 4.7 seconds of main looper time either
 * launches the game or, once it has been uninstalled, shows "Game not found.".
 */
package com.tellara.arrangefiles.cleanup_kp.gamebooster_moduel_kp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.tellara.arrangefiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ObjectInputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class KpGameBoosterTest {

    private static final String GAME = "com.example.game";

    /**
     * Adds the package, a launcher ResolveInfo for an intent aimed at its package and an icon, so
     * the game list, the chooser and the message screen all find it.
     */
    private static void installGame(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        info.applicationInfo.name = "Space Game";
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(GAME);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = GAME;
        resolve.activityInfo.name = GAME + ".Main";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        // The launcher intent here has its package set, so only queries with that same intent
        // match this entry.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, resolve);
        shadowOf(app.getPackageManager()).setApplicationIcon(GAME, new ColorDrawable(Color.GREEN));
    }

    /** Undoes installGame: the package, its launcher entry and its icon are gone. */
    private static void uninstallGame(Application app) {
        shadowOf(app.getPackageManager()).removePackage(GAME);
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(GAME), GAME);
        shadowOf(app.getPackageManager()).setApplicationIcon(GAME, null);
    }

    /** J26: a game added from the list is written to games.txt and boosting it launches it. */
    @Test
    public void addGameThenBoostLaunchesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installGame(app);
        // A plain activity hosts openkp so the intents it starts can be read from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Nothing is saved yet, so this call is expected to start the screen for adding games.
        KpGameBoosterStarter.openkp(host);
        Intent addGames = shadowOf(host).getNextStartedActivity();
        KpAppListActivityGame list = Robolectric.buildActivity(KpAppListActivityGame.class, addGames).setup().get();
        ListView games = list.findViewById(R.id.listcachedeltekp);
        // The list is not laid out, so row 0, expected to be the only installed game, is built
        // from the adapter to reach its add button.
        android.view.View row = games.getAdapter().getView(0, null, games);
        row.findViewById(R.id.btnaddkp).performClick();
        // The ok button saves the chosen games to games.txt.
        list.findViewById(R.id.iv_okkp).performClick();
        // games.txt is read back with Java serialization as an ArrayList whose first entry is the
        // package name followed by "@GAME".
        try (ObjectInputStream in = new ObjectInputStream(app.openFileInput("games.txt"))) {
            assertEquals(GAME + "@GAME", ((ArrayList<?>) in.readObject()).get(0));
        }

        // With a game now saved, openkp shows a chooser dialog instead of the list screen.
        KpGameBoosterStarter.openkp(host);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 0, 0);
        Intent boost = shadowOf(host).getNextStartedActivity();
        // The boost intent carries the package name under the "PKG" extra.
        assertEquals(GAME, boost.getStringExtra("PKG"));

        KpGameBoostMessage message = Robolectric.buildActivity(KpGameBoostMessage.class, boost).setup().get();
        // Runs 4.7 seconds of main looper time so the delayed launch is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
        Intent launched = shadowOf(message).getNextStartedActivity();
        // The launch intent may name the game by package or by component; either way it must be
        // the game.
        assertEquals(GAME, launched.getPackage() != null ? launched.getPackage() : launched.getComponent().getPackageName());
    }

    /** A saved game uninstalled since: boosting it says so instead of crashing on the missing icon. */
    @Test
    public void boostingAnUninstalledGameSaysGameNotFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installGame(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KpGameBoosterStarter.openkp(host);
        KpAppListActivityGame list = Robolectric.buildActivity(KpAppListActivityGame.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView games = list.findViewById(R.id.listcachedeltekp);
        games.getAdapter().getView(0, null, games).findViewById(R.id.btnaddkp).performClick();
        list.findViewById(R.id.iv_okkp).performClick();
        // The game stays in games.txt while its package, launcher entry and icon are removed.
        uninstallGame(app);

        KpGameBoosterStarter.openkp(host);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Robolectric.buildActivity(KpGameBoostMessage.class, shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
        // The delayed launch has to report the missing game with this toast rather than fail on
        // the icon lookup.
        assertEquals("Game not found.", ShadowToast.getTextOfLatestToast());
    }
}
