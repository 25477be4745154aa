/*
 * Static factory methods that return a new handler on each call, so queries share no handler
 * state.
 */
package com.velroto.superyellowpage.db.handler;

/**
 * Hands out the cursor handlers of the tag and recognize tables.
 */
public class CursorHandlerFactory {

    public static TagHandler createMarkHandler() {
        return new TagHandler();
    }

    public static TagHandlerList createMarkHanderList() {
        return new TagHandlerList();
    }

    /**
     * createSignHandler returns a TagCatHandler.
     */
    public static TagCatHandler createSignHandler() {
        return new TagCatHandler();
    }

    public static RecognizeHandler createRecognizeHandler() {
        return new RecognizeHandler();
    }

    public static RecognizeHandlerList createRecognizeHandlerList() {
        return new RecognizeHandlerList();
    }

    /**
     * Gives a RecognizeFindHandler, separate from the single and list recognize handlers above.
     */
    public static RecognizeFindHandler createRecognizeFindHandler() {
        return new RecognizeFindHandler();
    }
}
