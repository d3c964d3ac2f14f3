/*
 * Marks favorite entries, which carry ExpressionModel's data unchanged.
 */
package chatroom.expression.model2;

public final class ExpressionFavorite extends ExpressionModel {
}
