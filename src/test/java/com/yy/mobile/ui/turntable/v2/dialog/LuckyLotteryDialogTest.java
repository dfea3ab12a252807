package com.yy.mobile.ui.turntable.v2.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LuckyLotteryDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final FragmentActivity room = Robolectric.buildActivity(LiveTemplateActivity.class).setup().get();

    private LuckyLotteryDialog show(int type, int count) {
        LuckyLotteryDialog dialog = LuckyLotteryDialog.newInstance(type, count);
        dialog.show(room.getSupportFragmentManager(), "lucky");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void wonGiftShowsNameTimesCountAndItsIconAndOkClosesIt() throws Exception {
        File icon = folder.newFile("rose.png");
        try (InputStream in = room.getResources().openRawResource(R.raw.turntable_default_gift)) {
            Files.copy(in, icon.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        GiftConfigParser.getInstance().addGiftConfigItem(new GiftConfigItemBase(21, "Rose", icon.getPath()));
        LuckyLotteryDialog dialog = show(21, 3);
        assertEquals("Rosex3", ((TextView) dialog.getView().findViewById(R.id.gift_name)).getText().toString());
        assertTrue(((ImageView) dialog.getView().findViewById(R.id.gift_icon)).getDrawable() instanceof BitmapDrawable);

        LuckyLotteryDialog.LuckyLotteryDialogIsShow = true;
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(LuckyLotteryDialog.LuckyLotteryDialogIsShow);
        assertNull(room.getSupportFragmentManager().findFragmentByTag("lucky"));
    }

    @Test
    public void typeZeroHasNoNameLineAndAnUnknownTypeShowsOnlyTheCount() {
        LuckyLotteryDialog none = show(0, 2);
        assertEquals("", ((TextView) none.getView().findViewById(R.id.gift_name)).getText().toString());
        assertNull(((ImageView) none.getView().findViewById(R.id.gift_icon)).getDrawable());
        none.dismiss();

        LuckyLotteryDialog unknown = show(99, 2);
        assertEquals("x2", ((TextView) unknown.getView().findViewById(R.id.gift_name)).getText().toString());
    }
}
