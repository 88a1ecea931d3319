/*
 * Section item that starts out hidden and unselectable.
 */
package welderex.hub;

/**
 * 默认隐藏item
 */
public abstract class HiddenItem<VH extends ItemHolder> extends SectionItem<VH> implements Hideable<VH> {

	public HiddenItem() {
		setHidden(true);
		setSelectable(false);
	}
}
