/*
 * Folds an ASAction array or raw list into one value: it starts from the first element and
 * replaces the result with next(...) for each later element, in order.
 */
package cn.velmeria.lmkit.function.actionseq;

import java.util.List;

public class ActionSeq {
	
	public static ASAction create(ASAction as) {
		return as;
	}
	
	public static ASAction as(ASAction... actions) {
		ASAction result = null;
		// Empty input yields null.
		if (actions.length == 0) {
			return result;
		}
		result = create(actions[0]);
		for (int i = 1; i < actions.length; i++) {
			result = result.next(actions[i]);
		}
		return result;
	}
	
	public static ASAction as(List actions) {
		ASAction result = null;
		if (actions == null || actions.isEmpty()) {
			return result;
		}
		// Each element is cast, so a non-ASAction element throws ClassCastException.
		result = create((ASAction) actions.get(0));
		for (int i = 1; i < actions.size(); i++) {
			result = result.next((ASAction) actions.get(i));
		}
		return result;
	}
}
