/*
 * Maps a view state number to a freshly built ItemDecoration: 2, 4 and 5 each pick their own
 * class, and every other value falls back to DefaultItemDecoration.
 */
package welderex.hub;

public class FragmentFactory implements ViewStateFactory {
    @Override
    public ItemDecoration create(int viewState) {
        switch (viewState) {
            case 2:
                return new CommentItemDecoration();
            case 5:
                return new CollectedArticleItemDecoration();
            case 4:
                return new OwnItemDecoration();
            default:
                return new DefaultItemDecoration();
        }
    }
}
