package sk.nornelor.pitch;

/**
 * What AlertHelper shows: a null text leaves that part out, and each action does nothing unless
 * overridden.
 */
abstract class DialogContent {
    AlertHelper alertHelper;

    Object getTitleRes() { return null; }
    Object getMessage() { return null; }
    Object getPositiveRes() { return null; }
    Object getNegativeRes() { return null; }
    /**
     * The neutral button is labelled by the replay message unless a subclass gives its own.
     */
    Object getNeutralRes() { return getReplayMessage(); }
    Object getReplayMessage() { return null; }

    void onPositive() {}
    void onNegative() {}
    void onNeutral() {}
    void onCancel() {}
    void onDismiss() {}
    void onFinish() {}
}
