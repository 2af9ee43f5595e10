/*
 * Drives the game's four screens under Robolectric and checks what a player would see: labels,
 * toasts, list rows, saved files and the extras on each screen change. Each test opens screens
 * through start(), which closes the previously shown controller, and seeds them with the Count,
 * Add and Single extras built by values(). Time passes only when idle() advances the paused main
 * looper, so income ticks and posted label updates run on demand. Files written in the app's files
 * directory persist across start() calls within one test, which is how saving and reading back are
 * checked.
 */
package com.app.navjeevenmann.SimpleMoneyTycoon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Toast text expected whenever a shop tap cannot be paid for; assertPurchase compares it with
     * the latest toast.
     */
    private static final String NO_FUNDS = "You Do Not Have Sufficient Funds To Make This Purchase";
    /**
     * Application context, used for the package name in the video URI and for the files directory
     * that read() and write() share.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    // Robolectric keeps every window drawing; with two screens' label loops at once it never idles.
    private ActivityController<? extends Activity> shown;

    @Test
    public void mainScreenShowsValuesVideoAndBanner() {
        // A null intent carries no extras, so the labels show the values used when nothing is
        // passed or saved: balance 0, 0 per second, 1 per click.
        MainActivity main = start(MainActivity.class, null);
        assertLabels(main, ":0", "$0/Per Second", "$1/Per Click");
        assertTrue(main.findViewById(R.id.imageButton2) instanceof ImageButton);
        assertTrue(main.findViewById(R.id.adView) instanceof AdView);
        // Pins the raw resource id so that the expected video URI two lines down can be written
        // out literally.
        assertEquals(2131230720, R.raw.background);
        VideoView video = main.findViewById(R.id.videoView);
        assertEquals("android.resource://" + app.getPackageName() + "/2131230720",
                shadowOf(video).getVideoURIString());
    }

    @Test
    public void tapAddsPerClickIncome() {
        // With Add at 0 no per-second income interferes, so one tap gives 10 + 3 = 13.
        MainActivity main = start(MainActivity.class, values(10, 0, 3));
        main.findViewById(R.id.button).performClick();
        // Lets the label update posted by the tap run before the text is read.
        idle(100);
        assertEquals(":13", text(main, R.id.textView));
    }

    // The balance stops at the int maximum instead of wrapping
    @Test
    public void balanceStopsAtIntMaximum() {
        // MAX_VALUE - 1 + 5 would wrap to a negative int, so the expected ":2147483647" shows the
        // sum is clamped; a further second of 5 per second must also stay clamped.
        MainActivity main = start(MainActivity.class, values(Integer.MAX_VALUE - 1, 5, 5));
        main.findViewById(R.id.button).performClick();
        idle(100);
        assertEquals(":" + Integer.MAX_VALUE, text(main, R.id.textView));
        idle(1000);
        assertEquals(":" + Integer.MAX_VALUE, text(main, R.id.textView));
    }

    @Test
    public void incomeTicksInEachSecond() {
        MainActivity main = start(MainActivity.class, values(0, 5, 1));
        // One second of looper time gives one tick of 5, so 0 + 5 = 5.
        idle(1000);
        assertEquals(":5", text(main, R.id.textView));
        stopWithNothingRunningThenRestart();
        // After the stop and restart, exactly one more tick is expected within 1100 ms, giving 5 +
        // 5 = 10.
        idle(1100);
        assertEquals(":10", text(main, R.id.textView));
    }

    @Test
    public void endButtonNeedsTheTarget() {
        // The win target lies above 999999998 and at or below Integer.MAX_VALUE: the first balance
        // gets the refusal toast, the second the win toast.
        start(MainActivity.class, values(999999998, 0, 1)).findViewById(R.id.imageButton).performClick();
        assertEquals("You Don't Have Enough Money to End the Game", ShadowToast.getTextOfLatestToast());
        start(MainActivity.class, values(Integer.MAX_VALUE, 0, 1)).findViewById(R.id.imageButton).performClick();
        assertEquals("Congrats You Won!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stoppingSavesValuesThatMainReadsBack() throws Exception {
        start(MainActivity.class, values(7, 3, 2));
        // Pausing and stopping the shown screen writes each value as plain decimal text, which the
        // next lines read back.
        shown.pause().stop();
        assertEquals("7", read("countvalue.txt"));
        assertEquals("3", read("addvalue.txt"));
        assertEquals("2", read("single.txt"));
        // Starting with no extras then reads the three files, so the labels repeat 7, 3 and 2.
        assertLabels(start(MainActivity.class, null), ":7", "$3/Per Second", "$2/Per Click");
    }

    // Unreadable files, and a per-click income of 0
    @Test
    public void mainFallsBackOnUnreadableFilesAndRaisesZeroPerClick() throws Exception {
        // Text that is not a number in every file must fall back to the same defaults as having no
        // files.
        write("countvalue.txt", "x");
        write("addvalue.txt", "x");
        write("single.txt", "x");
        assertLabels(start(MainActivity.class, null), ":0", "$0/Per Second", "$1/Per Click");
        // A per-click value of 0 passed as an extra is shown as 1.
        assertLabels(start(MainActivity.class, values(0, 0, 0)), ":0", "$0/Per Second", "$1/Per Click");
    }

    // Each extra replaces only its own saved value
    @Test
    public void mainPrefersExtrasOverSavedFiles() throws Exception {
        write("countvalue.txt", "7");
        write("addvalue.txt", "3");
        write("single.txt", "2");
        // Only Count is passed, so Add and Single still come from the files: 3 and 2.
        Intent countOnly = new Intent().putExtra("Count", 100);
        assertLabels(start(MainActivity.class, countOnly), ":100", "$3/Per Second", "$2/Per Click");
    }

    @Test
    public void everyMoveCarriesTheThreeValues() {
        // assertMove expects 7, 3 and 2 on every outgoing intent, so each screen must forward the
        // values it was started with.
        MainActivity main = start(MainActivity.class, values(7, 3, 2));
        assertMove(main, R.id.autoclick, SecondActivity.class);
        assertMove(main, R.id.singleclick, ThirdActivity.class);
        assertMove(main, R.id.credits, fourth.class);
        SecondActivity second = start(SecondActivity.class, values(7, 3, 2));
        assertMove(second, R.id.imageView2, MainActivity.class);
        assertMove(second, R.id.singleclick, ThirdActivity.class);
        ThirdActivity third = start(ThirdActivity.class, values(7, 3, 2));
        assertMove(third, R.id.imageView2, MainActivity.class);
        assertMove(third, R.id.autoclick, SecondActivity.class);
        fourth credits = start(fourth.class, values(7, 3, 2));
        assertMove(credits, R.id.imageView2, MainActivity.class);
        assertMove(credits, R.id.autoclick, SecondActivity.class);
        assertMove(credits, R.id.singleclick, ThirdActivity.class);
    }

    @Test
    public void perSecondShopListsAndSells() throws Exception {
        // Row 0 costs 100 and adds 5 per second, so 250 drops to 150 and then to 50 across two
        // purchases.
        SecondActivity shop = start(SecondActivity.class, values(250, 0, 1));
        ListView list = shop.findViewById(R.id.List);
        // setup() has laid the list out, so all four rows exist as child views.
        assertEquals(4, list.getChildCount());
        assertRow(list, 3, R.drawable.stocks, "Buy Stocks($50,000)-", "$50/Second");
        tapRow(shop, 0);
        assertEquals("$150", text(shop, R.id.textView3));
        stopWithNothingRunningThenRestart();
        // The stop in between saves the post-purchase balance and the raised per-second income.
        assertEquals("150", read("countvalue.txt"));
        assertEquals("5", read("addvalue.txt"));
        tapRow(shop, 0);
        assertEquals("$50", text(shop, R.id.textView3));
    }

    @Test
    public void perClickShopListsAndSells() {
        // Row 0 costs 1000, so two purchases take 2000 to 1000 and then to 0.
        ThirdActivity shop = start(ThirdActivity.class, values(2000, 0, 1));
        ListView list = shop.findViewById(R.id.List);
        assertEquals(4, list.getChildCount());
        assertRow(list, 0, R.drawable.bread, "Buy a Bakery($1000)-", "$5/Click");
        tapRow(shop, 0);
        assertEquals("$1000", text(shop, R.id.textView3));
        stopWithNothingRunningThenRestart();
        tapRow(shop, 0);
        assertEquals("$0", text(shop, R.id.textView3));
        Intent home = move(shop, R.id.imageView2);
        // The starting Single of 1 is not carried into the sum, so two purchases of 5 per click
        // give 5 + 5 = 10, not 11.
        assertEquals(10, home.getIntExtra("Single", -1));
    }

    // Each row's price, just below it and exactly at it; only a carried 1 is cleared
    @Test
    public void shopPricesAndIncomeSteps() {
        // Prices and income steps of each shop's four rows, indexed by row.
        int[] secondPrices = {100, 1500, 10000, 50000};
        int[] secondSteps = {5, 10, 20, 50};
        int[] thirdPrices = {1000, 15000, 25000, 50000};
        int[] thirdSteps = {5, 20, 50, 250};
        for (int row = 0; row < 4; row++) {
            // One below the price must change nothing and show the refusal toast; exactly the
            // price must spend it all and add the step.
            assertPurchase(SecondActivity.class, row, secondPrices[row] - 1, 0, "Add");
            assertPurchase(SecondActivity.class, row, secondPrices[row], secondSteps[row], "Add");
            assertPurchase(ThirdActivity.class, row, thirdPrices[row] - 1, 0, "Single");
            assertPurchase(ThirdActivity.class, row, thirdPrices[row], thirdSteps[row], "Single");
        }
        // A carried Single of 2, unlike 1, is kept: 2 + 5 = 7.
        ThirdActivity shop = start(ThirdActivity.class, values(1000, 0, 2));
        tapRow(shop, 0);
        assertEquals(7, move(shop, R.id.imageView2).getIntExtra("Single", -1));
    }

    @Test
    public void creditsListIconsAndButtonsNeedExtras() {
        fourth credits = start(fourth.class, values(7, 3, 2));
        ListView list = credits.findViewById(R.id.List);
        // Counts through the adapter and builds each row with getView and no recycled view, so all
        // eight rows are checked whether or not they are laid out.
        assertEquals(8, list.getAdapter().getCount());
        int[] icons = {R.drawable.boss, R.drawable.bread, R.drawable.flower, R.drawable.truck,
                R.drawable.excavator, R.drawable.lemonade, R.drawable.safe, R.drawable.bitcoin};
        for (int i = 0; i < icons.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            ImageView icon = row.findViewById(R.id.icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertTrue(((TextView) row.findViewById(R.id.item)).getText().toString().startsWith("Icon made by"));
        }

        // Without extras the list still has eight rows, but none of the three navigation views
        // starts another screen.
        fourth bare = start(fourth.class, null);
        assertEquals(8, ((ListView) bare.findViewById(R.id.List)).getAdapter().getCount());
        for (int id : new int[] {R.id.imageView2, R.id.autoclick, R.id.singleclick}) {
            bare.findViewById(id).performClick();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void bannerTakesRequestAndInterstitialShowsOnceLoaded() {
        // Only create() runs, not setup(); the banner's loadAd logs its request at once, giving
        // the first Ads entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        // Nothing is shown yet, because the interstitial's loadAd only posts its completion to the
        // main looper.
        main.displayInterstitial();
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        // Running the posted task marks the ad loaded and calls onAdLoaded, after which the second
        // log entry must report the ad shown, and nothing more.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("banner request taken", ShadowLog.getLogsForTag("Ads").get(0).msg);
        assertEquals("interstitial shown", ShadowLog.getLogsForTag("Ads").get(1).msg);
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
    }

    // A stopped screen leaves nothing running on the main thread; callers then check that its loops
    // run again.
    private void stopWithNothingRunningThenRestart() {
        shown.pause().stop();
        // Duration.ZERO from getNextScheduledTaskTime means no task is queued on the main looper,
        // so the stopped screen left no loop behind.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // Brings the same activity instance back through the restart path, so its loops must start
        // again.
        shown.restart().start().resume();
    }

    private void assertPurchase(Class<? extends Activity> shopClass, int row, int balance, int step, String key) {
        // Add and Single start at 0, so the value carried home for key equals the step gained and
        // 0 means no purchase.
        Activity shop = start(shopClass, values(balance, 0, 0));
        // Snapshot of the toast count, so only a toast raised by this tap is compared.
        int toasts = ShadowToast.shownToastCount();
        tapRow(shop, row);
        Intent home = move(shop, R.id.imageView2);
        String where = shopClass.getSimpleName() + " row " + row + " with " + balance;
        // A purchase at exactly the price leaves a balance of 0; a refused one leaves it
        // untouched.
        assertEquals(where, step == 0 ? balance : 0, home.getIntExtra("Count", -1));
        assertEquals(where, step, home.getIntExtra(key, -1));
        assertEquals(where, step == 0 ? NO_FUNDS : null,
                ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null);
    }

    private static void assertRow(ListView list, int position, int icon, String name, String cost) {
        // Takes the laid-out child view, so position must already be on screen.
        View row = list.getChildAt(position);
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        assertEquals(name, ((TextView) row.findViewById(R.id.item)).getText().toString());
        assertEquals(cost, ((TextView) row.findViewById(R.id.cost)).getText().toString());
    }

    private void assertMove(Activity from, int button, Class<? extends Activity> to) {
        Intent intent = move(from, button);
        // The started intent must name the expected screen's class.
        assertEquals(to.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("Count", -1));
        assertEquals(3, intent.getIntExtra("Add", -1));
        assertEquals(2, intent.getIntExtra("Single", -1));
    }

    private static void assertLabels(MainActivity main, String count, String add, String single) {
        assertEquals(count, text(main, R.id.textView));
        assertEquals(add, text(main, R.id.textView2));
        assertEquals(single, text(main, R.id.textView5));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        if (shown != null) {
            // Closing the previous controller keeps only one screen alive.
            shown.close();
        }
        // setup() runs the screen through create, start and resume and makes it visible; idling
        // afterwards lets its first posted work run.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shown = controller;
        idle(100);
        return controller.get();
    }

    private static Intent values(int count, int add, int single) {
        return new Intent().putExtra("Count", count).putExtra("Add", add).putExtra("Single", single);
    }

    private static Intent move(Activity from, int button) {
        from.findViewById(button).performClick();
        // Returns and consumes the next started intent, or null when the click started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void tapRow(Activity shop, int position) {
        ListView list = shop.findViewById(R.id.List);
        // Passes the position as the row id as well.
        list.performItemClick(list.getChildAt(position), position, position);
        idle(100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis, running every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String read(String name) throws Exception {
        // Reads from the same files directory that openFileOutput in write() uses, decoding with
        // the default charset.
        return new String(Files.readAllBytes(new File(app.getFilesDir(), name).toPath()));
    }

    private void write(String name, String text) throws Exception {
        try (FileOutputStream out = app.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes());
        }
    }
}
