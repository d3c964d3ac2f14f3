/*
 * Fixed display record (title, width, height, image URL) made through ItemDisplayBuilder: set
 * values with chained setters, then build() copies them into a new ItemDisplay. For example
 * newBuilder().setTitle("Hat").setWidth(2f).setTag("u").build() gives getImageUrl() "u" and height
 * 0.
 */
package ornament.shop.model;

public class ItemDisplay {

    private String title;

    private float width;

    private float height;

    private String imageUrl;

    public static ItemDisplayBuilder newBuilder() {
        return new ItemDisplayBuilder();
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The image URL comes from the builder's tag, which starts as the empty string, so an
     * ItemDisplay built without setTag has "" rather than null.
     */
    private ItemDisplay(ItemDisplayBuilder builder) {
        this.title = builder.title;
        int minCount = builder.minCount;
        int maxCount = builder.maxCount;
        width = builder.width;
        height = builder.height;
        imageUrl = builder.tag;
    }

    public static class ItemDisplayBuilder {
        private String title;
        private int minCount;
        private int maxCount;

        private float width;

        private float height;

        /**
         * Public, so it can be set directly as well as through setTag.
         */
        public String tag = "";

        public ItemDisplay build() {
            return new ItemDisplay(this);
        }

        public ItemDisplayBuilder setWidth(float width) {
            this.width = width;
            return this;
        }

        public ItemDisplayBuilder setHeight(float height) {
            this.height = height;
            return this;
        }

        public ItemDisplayBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ItemDisplayBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
