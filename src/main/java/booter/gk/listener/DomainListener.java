/*
 * Callbacks for gk and web config results and unreachable-gk reports.
 */
package booter.gk.listener;

import java.util.List;

public interface DomainListener {

    void onWebCfgResult(int result, String json);

    void onGkUnreachable(int result, String ip);

    void onGkCfgResult(int result, List<String> data);

}
