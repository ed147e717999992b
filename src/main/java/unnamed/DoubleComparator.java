package unnamed;

/**
 * <p>
 *     double类型比较
 * </p>
 */
public class DoubleComparator {

	/**
	 * 比较两个double类型的值（左值优先）
	 * @param d1 左值
	 * @param d2 右值
	 * @return 左值大于右值时返回-1，否则返回1
	 */
	protected int compareDouble(double d1, double d2) {
		if (d1 == d2) {
			// 两个值相等，则返回1，也就是左值优先
			return 1;
		}
		// 小于右值，则为左值优先
		return d1 > d2? -1 : 1;
	}
}
