package app.business;

/**
 * A business entry that reacts to its merchant status: not opened, opened, under review, or not
 * approved.
 */
public abstract class BaseBusiness {

    public abstract void onNotOpened();

    public abstract void onOpened();

    public abstract void onReviewing();

    public abstract void onNotApproved();
}
