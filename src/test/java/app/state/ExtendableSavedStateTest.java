/*
 * Checks that ExtendableSavedState writes its map of keyed Bundles to a Parcel and that CREATOR
 * reads back every key with its own Bundle.
 */
package app.state;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    @Test
    public void everyKeyKeepsItsBundleThroughAParcel() {
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        for (String key : new String[]{"first", "second"}) {
            Bundle bundle = new Bundle();
            bundle.putString("key", key);
            // Each bundle holds its own key as a value, so keys read back with swapped bundles
            // would fail the check.
            state.states.put(key, bundle);
        }
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so the parcel is rewound before CREATOR reads
        // it.
        parcel.setDataPosition(0);

        ExtendableSavedState read = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        assertEquals(2, read.states.size());
        assertEquals("first", read.states.get("first").getString("key"));
        assertEquals("second", read.states.get("second").getString("key"));
    }
}
