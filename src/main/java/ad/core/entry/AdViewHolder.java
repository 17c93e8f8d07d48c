package ad.core.entry;

import android.view.View;

public class AdViewHolder {
    /**
     * Fixed at construction, so getView always returns this same view, possibly null.
     */
    public final View view;

    public AdViewHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
