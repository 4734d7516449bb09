package unnamed;

/**
 * Told of the card just swiped off the deck and the direction.
 */
public interface SwipeCardListener {
    void onCardSwipedLeft(Object data);

    void onCardSwipedRight(Object data);
}
