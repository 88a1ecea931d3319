/*
 * Carries the currentFragment int to subscribers of this event type.
 */
package cn.soldedor.base.evententrys;

public class DetailLoadHtmlEvent extends BaseEvent {

    public int currentFragment;

    public DetailLoadHtmlEvent(int currentFragment) {
        this.currentFragment = currentFragment;
    }
}
