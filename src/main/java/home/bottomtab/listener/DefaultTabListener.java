package home.bottomtab.listener;

/**
 * 底部选项卡监听的默认实现。
 */
public class DefaultTabListener implements TabListener {  }
