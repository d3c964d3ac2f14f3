package d0.a.c;

/**
 * Stand-in for SectionedRecyclerViewAdapter's SectionParameters under the minified name the code
 * uses (io.github.luizgrp.sectionedrecyclerviewadapter is not served): the layouts a section's
 * header and items are inflated from, or that the section makes those views itself. a() starts a
 * builder (b_2): p item layout, n header layout, o header view made by the section, q item view
 * made by the section, m build.
 */
public final class b {
    final int itemResourceId;
    final int headerResourceId;
    final boolean headerViewWillBeProvided;
    final boolean itemViewWillBeProvided;

    private b(b_2 builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
        this.headerViewWillBeProvided = builder.headerViewWillBeProvided;
        this.itemViewWillBeProvided = builder.itemViewWillBeProvided;
    }

    public static b_2 a() {
        return new b_2();
    }

    /** Builder of the parameters. */
    public static final class b_2 {
        private int itemResourceId;
        private int headerResourceId;
        private boolean headerViewWillBeProvided;
        private boolean itemViewWillBeProvided;

        public b_2 p(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public b_2 n(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public b_2 o() {
            this.headerViewWillBeProvided = true;
            return this;
        }

        public b_2 q() {
            this.itemViewWillBeProvided = true;
            return this;
        }

        public b m() {
            return new b(this);
        }
    }
}
