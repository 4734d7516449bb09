package unnamed;

/**
 * A tab title of {@link TabNavigator}: told when its tab becomes selected or not.
 */
public interface IndicatorTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
