/*
 * Drives MainActivity through its navigation drawer and the screens it opens. It checks the
 * address each link, share and rate action sends out, and when the app is allowed to finish. Each
 * test launches a fresh MainActivity into the main field. The select, drawerShown, rating and
 * answer helpers all read that field, so it must be set before any of them run. Screens opened for
 * a result are started by hand from the recorded intent, and answer then hands their result back
 * to MainActivity in place of the system's delivery.
 */
package com.fenteno.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenteno.base.Util.Utils;
import com.fenteno.base.databinding.ActivitySponsoredBinding;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sponsored page, the drawer's share, rate and social links, and the rating and exit screens.
 */
public class LinksAndExitTest extends AppTest {

    /**
     * Store page address that the share, rate and plus-one actions are expected to carry; tests
     * compare it exactly or as a suffix of the shared text.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.fenteno.base";

    private MainActivity main;

    /**
     * Chooses the drawer item at the given menu position, lets queued work run, then pops the next
     * activity MainActivity started. It returns null when the item opened nothing, and each call
     * consumes that intent, so later calls see only newer ones.
     */
    private Intent select(int position) {
        main.onNavigationItemSelected(main.getNavigationMenuView().getSelectedMenuItem(position));
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String sharedText(Intent intent) {
        return intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Waits 300 ms of scheduler time for the drawer to move, then calls computeScroll so its
     * settled position is applied before isDrawerVisible reads it; without these steps the check
     * can run before the slide-in.
     */
    private boolean drawerShown() {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        idleFor(300);
        drawer.computeScroll();
        return drawer.isDrawerVisible(Gravity.LEFT);
    }

    /**
     * Drawer position 8 puts SponsoredActivity in the main fragment container. Each icon tap must
     * start a view intent with its page address, share must end with the store address, and the
     * toolbar's navigation button must open the drawer.
     */
    @Test
    public void sponsoredPageOpensItsLinksAndSharesTheStoreAddress() throws Exception {
        main = launchMain();
        select(8);
        SponsoredActivity page = (SponsoredActivity) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        ActivitySponsoredBinding binding = page.binding;

        binding.imgFb.performClick();
        assertEquals("https://www.facebook.com/", shadowOf(main).getNextStartedActivity().getDataString());
        binding.imgTwt.performClick();
        assertEquals("https://twitter.com/", shadowOf(main).getNextStartedActivity().getDataString());
        binding.imgUtube.performClick();
        Intent youtube = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("https://www.youtube.com/", youtube.getDataString());
        binding.shareplus.performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(sharedText(share).endsWith(STORE));
        // Read by field name through the shared stateOf helper: the plus-one button must be set up
        // with the store address.
        assertEquals(STORE, stateOf(binding.plusOneButton, "url"));

        tapNavigation(binding.toolbar.toolbar);
        assertTrue(drawerShown());
    }

    /**
     * Drawer positions 10 to 13: share wraps a send intent carrying the bare store address inside
     * a chooser, rate opens the store address itself, and the last two open the social pages as
     * view intents.
     */
    @Test
    public void drawerSharesRatesAndOpensTheSocialPages() {
        main = launchMain();
        Intent chooser = select(10);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's own action hides the payload, so the wrapped send intent is unpacked from
        // EXTRA_INTENT before its text is compared.
        assertEquals(STORE, sharedText((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)));
        assertEquals(STORE, select(11).getDataString());
        assertEquals("https://www.facebook.com/", select(12).getDataString());
        Intent twitter = select(13);
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals("https://twitter.com/", twitter.getDataString());
    }

    /**
     * Checks that the next screen opened for a result is RatingActivity with request code 5, then
     * launches it from that same intent, so it runs with what MainActivity passed.
     */
    private RatingActivity rating() {
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RatingActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(5, opened.requestCode);
        return launch(RatingActivity.class, opened.intent);
    }

    /**
     * Hands a closed screen's answer to MainActivity, as the system does.
     */
    private void answer(Activity closed) {
        // A screen only hands back a result once it finishes, so a screen still open here means
        // its button did not close it.
        assertTrue(closed.isFinishing());
        ShadowActivity shadow = shadowOf(closed);
        // Builds a fresh intent naming the closed screen's class in place of the original request,
        // and forwards the result code and data the screen set.
        shadowOf(main).receiveResult(new Intent(closed, closed.getClass()), shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * The first exit press while unrated (drawer position 9) opens the rating screen; rating opens
     * the store, stores IS_RATE and leaves the app running. Once rated, the same press opens
     * ExitActivity instead, where cancel keeps the app and OK finishes it.
     */
    @Test
    public void exitAsksForARatingUntilRatedAndRateKeepsTheApp() {
        main = launchMain();
        select(9);
        RatingActivity rating = rating();
        rating.binding.btnRate.performClick();
        assertEquals(STORE, shadowOf(rating).getNextStartedActivity().getDataString());
        assertTrue(Utils.getInstance(app).getBoolean(Utils.IS_RATE));
        answer(rating);
        assertFalse(main.isFinishing());

        select(9);
        ShadowActivity.IntentForResult exit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        // The same recorded intent launches two separate ExitActivity instances, one per answer,
        // because each instance finishes after its button is pressed.
        ExitActivity cancelled = launch(ExitActivity.class, exit.intent);
        cancelled.binding.txtCancel.performClick();
        answer(cancelled);
        assertFalse(main.isFinishing());
        ExitActivity confirmed = launch(ExitActivity.class, exit.intent);
        confirmed.binding.txtOk.performClick();
        answer(confirmed);
        assertTrue(main.isFinishing());
    }

    /**
     * Rate must show its dialog on the given activity's window. A non-null window token shows it
     * is attached to that window, and the positive button opens the store and stores the rated
     * flag.
     */
    @Test
    public void rateDialogShowsInTheActivityItIsGiven() {
        main = launchMain();
        // utils holds the application context, as Utils.getInstance advises.
        utils.Rate(main);
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog.getWindow().getAttributes().token);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(utils.getBoolean("rated"));
    }

    /**
     * The first back press opens the drawer rather than leaving. After the 1000 ms wait a lone
     * press opens nothing, and only the press right after it opens the rating screen.
     */
    @Test
    public void backTwiceWithinASecondOpensRatingWhoseLaterClosesTheApp() {
        main = launchMain();
        main.onBackPressed();
        assertTrue(drawerShown());
        idleFor(1000);
        main.onBackPressed();
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
        main.onBackPressed();

        // Cancel and the close icon both return without finishing MainActivity or marking the app
        // rated. The later two screens are started directly with a plain intent, since only their
        // result matters.
        RatingActivity keep = rating();
        keep.binding.btnCancel.performClick();
        answer(keep);
        RatingActivity close = launch(RatingActivity.class, new Intent(main, RatingActivity.class));
        close.binding.imgclose.performClick();
        answer(close);
        assertFalse(main.isFinishing());
        assertFalse(Utils.getInstance(app).getBoolean(Utils.IS_RATE));

        // Of the three rating answers here, later is the only one that makes MainActivity finish.
        RatingActivity later = launch(RatingActivity.class, new Intent(main, RatingActivity.class));
        later.binding.btnLater.performClick();
        answer(later);
        assertTrue(main.isFinishing());
    }
}
