/*
 * Robolectric tests of the lookup from bank name to card artwork. The drawable helper resolves
 * each expected drawable by its resource name and checks that it exists. The test then compares
 * that id with the one BankResources returns for a bank name, covering both listed names and the
 * fallbacks.
 */
package com.fentenix.ui;

import static org.junit.Assert.*;

import android.content.Context;

import com.fentenix.ui.bank.BankResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bank card art by bank name, defaults for an unknown one. */
@RunWith(RobolectricTestRunner.class)
public class BankResourcesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Returns the id only after asserting that it is non-zero and loads a drawable, so a misspelt
     * resource name fails here instead of comparing as 0.
     */
    private int drawable(String name) {
        int id = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
        assertNotEquals(name, 0, id);
        assertNotNull(name, ctx.getDrawable(id));
        return id;
    }

    @Test
    public void listedBankGetsItsLogoWatermarkAndFamilyBackground() {
        // A listed bank gets its own logo and watermark, while the card background comes from a
        // shared colour, red for this bank.
        assertEquals(drawable("ipay_gs_bnak_logo"), BankResources.getBankLogo(ctx, "工商银行"));
        assertEquals(drawable("ipay_gs_bank_watermark"), BankResources.getBankWatermark(ctx, "工商银行"));
        assertEquals(drawable("ipay_red_bg"), BankResources.getCardBackground(ctx, "工商银行"));
        assertEquals(drawable("ipay_zx_bnak_logo"), BankResources.getBankLogo(ctx, "中信银行"));
        assertEquals(drawable("ipay_green_bg"), BankResources.getCardBackground(ctx, "农业银行"));
    }

    @Test
    public void unknownBankGetsTheDefaults() {
        // The fallbacks are checked with an unlisted name, with null and with an empty string, one
        // per method, so the other combinations are not covered.
        assertEquals(drawable("ipay_default_bank_logo"), BankResources.getBankLogo(ctx, "某某银行"));
        assertEquals(drawable("ipay_default_bank_watermark"), BankResources.getBankWatermark(ctx, null));
        assertEquals(drawable("ipay_blue_bg"), BankResources.getCardBackground(ctx, ""));
    }
}
