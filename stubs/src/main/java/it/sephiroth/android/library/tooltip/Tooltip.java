// Stand-in for the tooltip library's Tooltip under its plain names (stubs/): the code is in b,
// the shrunk name of the same class. Tooltip extends b, so b's nested types and static methods
// are reached as Tooltip.X too; the nested classes here only give them their plain names, and
// make / removeAll are b.a(Context, builder) / b.a(Context).
package it.sephiroth.android.library.tooltip;

import android.content.Context;

public class Tooltip extends b {

    public static TooltipView make(Context context, b_2 builder) {
        return new TooltipView(context, builder);
    }

    public static void removeAll(Context context) {
        a(context);
    }

    public static class Builder extends b_2 {
        public Builder(int id) {
            super(id);
        }
    }

    public static class ClosePolicy extends d {
    }

    public static class Gravity extends e {
        private Gravity() {
        }
    }

    public static class AnimationBuilder extends a {
        private AnimationBuilder() {
        }
    }

    public static class TooltipView extends f {
        TooltipView(Context context, b_2 builder) {
            super(context, builder);
        }
    }
}
