/*
 * Orders expression models by weight, lightest first.
 */
package chatroom.expression.order;

import chatroom.expression.model2.ExpressionModel;

import java.util.Comparator;

/**
 * 排序策略
 */
public class ExpressionComparator implements Comparator<ExpressionModel> {
    @Override
    public int compare(ExpressionModel first, ExpressionModel second) {
        // Weights 3 and 5 give -2, which places the first model earlier.
        return first.getWeight() - second.getWeight();
    }
}
