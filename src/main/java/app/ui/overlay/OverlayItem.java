package app.ui.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import logger.Logger2;
import app.ui.ads.OverlayPlacement;
import app.util.strings.EncodedStrings;
import app.util.strings.EncodedText;

public class OverlayItem {
    public OverlayPlacement iconView;

    public Bitmap addListener;

    public AdEvent ready;

    public List<String> baseActivity = new ArrayList<>();

    public View adContainer;

    public Bitmap presenter;

    public String logoLayout;

    public String getCurrentOrLastActivity;

    public String loadLimit;

    public String addStateListener;

    public String handleStatePair;

    public String bindHelper;

    public Object pendingParams;

    public ActivityHolder descView;

    public AdMarker marker;

    public AdRuntime activityListeners;

    public OverlayItem() {
    }

    public OverlayItem(Context context, OverlayPlacement icon) {
        this.iconView = icon;
    }

    public View activityListeners() {
        return this.adContainer;
    }

    public void getCurrentOrLastActivity(Bitmap bitmap) {
        this.addListener = bitmap;
    }

    public String presenter() {
        return this.logoLayout;
    }

    public void pendingParams(ViewGroup data, List<View> templateItems, ViewGroup.LayoutParams params) {
        iconView(data, templateItems, (FrameLayout.LayoutParams) params);
    }

    public void adContainer(CloseListener data, List<View> templateItems, FrameLayout.LayoutParams params) {
        if (activityListeners != null) {
            activityListeners.loadLimit(data, templateItems, params);
        }
        // An id of -1 marks a slot that has nothing to report
        if (iconView != null && iconView.getId() != -1) {
            if (iconView.isReady()) {
                iconView.apply(EncodedStrings.loadLimit(new byte[]{}, 218), EncodedText.loadLimit(new byte[]{}, 3));
            } else {
                iconView.apply(EncodedStrings.loadLimit(new byte[]{}, 33), EncodedText.loadLimit(new byte[]{}, 217));
            }
            iconView.release();
        }
    }

    public String descView() {
        return this.loadLimit;
    }

    public void logoLayout(EmptyStub displayData) {
        this.adConfig = displayData;
    }

    public Bitmap addListener() {
        return this.addListener;
    }

    public OverlayPlacement application() {
        return this.iconView;
    }

    public String handleStatePair() {
        return this.addStateListener;
    }

    public String bindHelper() {
        return this.bindHelper;
    }

    public String adConfig() {
        return this.getCurrentOrLastActivity;
    }

    public Bitmap baseActivity() {
        return this.presenter;
    }

    public List<String> ready() {
        return this.baseActivity;
    }

    public String addStateListener() {
        return this.handleStatePair;
    }

    public EmptyStub adConfig;

    public void iconView(ViewGroup data, List<View> templateItems, FrameLayout.LayoutParams params) {
        if (ready != null) {
            ready.loadLimit(data, templateItems, params);
        }
        if (iconView != null && iconView.getId() != -1) {
            if (iconView.isReady()) {
                iconView.apply(EncodedStrings.loadLimit(new byte[]{}, 78), EncodedStrings.loadLimit(new byte[]{}, 247));
            } else {
                iconView.apply(EncodedText.loadLimit(new byte[]{}, 99), EncodedText.loadLimit(new byte[]{}, 197));
            }
            iconView.release();
        }
    }

    // Releases the bitmaps, listeners and views held by this object
    public void loadLimit() {
        if (iconView != null) {
            iconView.prepare();
        }
        Logger2.log(EncodedStrings.loadLimit(new byte[]{}, 50), EncodedText.loadLimit(new byte[]{}, 85));
        if (addListener != null && !addListener.isRecycled()) {
            addListener.recycle();
        }
        addListener = null;
        presenter = null;
        if (pendingParams != null) {
            pendingParams = null;
        }
        if (baseActivity != null) {
            baseActivity.clear();
            baseActivity = null;
        }
        if (marker != null) {
            marker = null;
        }
        if (ready != null) {
            ready = null;
        }
        if (adConfig != null) {
            adConfig = null;
        }
        if (descView != null) {
            descView = null;
        }
        if (iconView != null) {
            iconView.dispose();
        }
        if (adContainer != null) {
            adContainer = null;
        }
    }

    public interface AdRuntime {
        void loadLimit(CloseListener word, List<View> templateItems, FrameLayout.LayoutParams params);
    }

    public interface EmptyStub {
    }

    public interface AdEvent {
        void loadLimit(ViewGroup data, List<View> templateItems, FrameLayout.LayoutParams params);
    }

    public interface AdMarker {
    }

    public interface ActivityHolder {
        void presenter();

        void application();

        void baseActivity();

        void addStateListener();

        void loadLimit();

        void addListener(int errorCode, String errorMessage);
    }
}
