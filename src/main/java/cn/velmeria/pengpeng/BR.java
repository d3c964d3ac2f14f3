package cn.velmeria.pengpeng;

/**
 * A list of variables available in the generated DataBinding classes.
 * Given a data variable {@code userProfile} in a layout, a matching
 * field is generated in the BR class to be used during the inflation process.
 * <pre>
 * &lt;layout&gt;
 *     &lt;data&gt;
 *         &lt;variable name="userProfile" type="com.example.User"/&gt;
 *     &lt;/data&gt;
 *     &lt;LinearLayout ... /&gt;
 * &lt;/layout&gt;
 * </pre>
 * The {@code userProfile} variable will be accessed as {@code BR.userProfile}.
 */
public class BR {
  /**
   * Id 0 stands for every bindable property at once; a change notification with it refreshes all
   * bindings.
   */
  public static final int _all = 0;

  /**
   * Ids follow name order, capitals first, so refer to them by field name.
   */
  public static final int MusicShare = 1;

  public static final int RoomAvatar = 2;

  public static final int RoomTitle = 3;

  public static final int entity = 4;

  public static final int expectCard = 5;

  public static final int info = 6;

  public static final int item = 7;

  public static final int viewmodel = 8;
}
