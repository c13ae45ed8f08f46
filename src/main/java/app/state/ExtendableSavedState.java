/*
 * Carries a view's parent saved state plus a map from string keys to Bundles through a Parcel.
 * writeToParcel writes the parent state first, then the entry count, then a key array and a Bundle
 * array in matching order. The parcel constructor, reached through CREATOR, reads them back in
 * that same order. Keys and bundles pair up by index, so entry i of one array belongs with entry i
 * of the other.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/** A saved state that also keeps a map of named bundles. */
public class ExtendableSavedState extends AbsSavedState {

    /**
     * Starts empty for a fresh state; a parcel read rebuilds it with capacity equal to the stored
     * count.
     */
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new SimpleArrayMap<>();
    }

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);

        // The count has to be read before the arrays, because readStringArray and readTypedArray
        // fill arrays that are already sized. A stored count of 0 gives an empty map.
        int size = source.readInt(); // bundleSize
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] bundles = new Bundle[size];
        source.readTypedArray(bundles, Bundle.CREATOR);

        states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            states.put(keys[i], bundles[i]);
        }
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states
                + "}";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parent state goes first because the parcel constructor's super call consumes it
        // before reading the count.
        super.writeToParcel(out, flags);

        int size = states.size();
        out.writeInt(size);
        String[] keys = new String[size];
        Bundle[] bundles = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = states.keyAt(i);
            bundles[i] = states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(bundles, 0);
    }

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
                    return new ExtendableSavedState(in, loader);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel in) {
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };
}
