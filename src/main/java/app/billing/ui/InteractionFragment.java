package app.billing.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.billing.ui.listener.InteractionListener;

/**
 * Base of the app's screens: the hosting activity is their listener.
 */
public class InteractionFragment extends Fragment {

    public InteractionListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the hosting activity does not implement
        // InteractionListener.
        listener = (InteractionListener) context;
    }
}
