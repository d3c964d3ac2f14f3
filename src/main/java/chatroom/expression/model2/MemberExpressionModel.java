/*
 * Holds one seat position's expression state in two independent slots. oftenShowExpression is set
 * from seat actions and lasts until the position is removed. commonExpression is set from games
 * and server expressions and is cleared by clearCommonExpressions or clearAllAndNotify.
 * ExpressionManager checks the common slot to decide whether a seat change sends an update
 * message.
 */
package chatroom.expression.model2;

import java.io.Serializable;

import chatroom.expression.model.ExpressionItem;

public class MemberExpressionModel implements Serializable {
    private ExpressionItem oftenShowExpression;
    private ExpressionItem commonExpression;

    public ExpressionItem getCommonExpression() {
        return commonExpression;
    }

    public ExpressionItem getOftenShowExpression() {
        return oftenShowExpression;
    }

    public void setCommonExpression(ExpressionItem commonExpression) {
        this.commonExpression = commonExpression;
    }

    public void setOftenShowExpression(ExpressionItem oftenShowExpression) {
        this.oftenShowExpression = oftenShowExpression;
    }

    @Override
    public String toString() {
        return "MemberExpressionModel{" +
                "mOftenShowExpression=" + oftenShowExpression +
                ", mCommonExpression=" + commonExpression +
                '}';
    }
}
