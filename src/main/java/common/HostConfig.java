/*
 * Maps an environment code to a fixed set of backend host names and turns each one into a base URL
 * on request. The constructor picks the test set for code 2 and the production set for 3 or any
 * other code, and the host fields never change afterwards. Setters record replacements in
 * urlOverrides keyed by a field's default host name, and each getter passes its field through
 * resolveUrl. An override set at any time therefore applies to every later getter call that
 * resolves the same field.
 */
package common;

import java.util.HashMap;
import java.util.Map;

public class HostConfig {
	private final String amxHost;
	private final String wwwHost;
	private final String logHost;
	private final String cdnHost;
	private final String rvdlHost;
	private final String rvupdHost;
	private final String ppwsfsHost;
	private final String ppwsHost;
	private final String clientHost;

	private final String rsHost;
	private final String payHost;
	private final String updHost;
	private final String ppwsHostPack;
	private final String momentHost;
	private final String momentdlHost;
	private final String momentfsHost;
	private final String urlHost;
	private final String ipLocationHost;
	private final String wdscdnHost;
	private final String wdsHost;

	private final String wdscdnRootHost;
	
	private final String activityHost;
	
	private final String wusHost;
	
	private final String mtdsHost;
	private final String mtdscdnHost;
	private final String mtusHost;

	/**
	 * Keys are default host strings, not field names, so a setter and a getter pair up only when
	 * they use the same field.
	 */
	private final Map<String, String> urlOverrides = new HashMap<>();


	/**
	 * Every field is assigned in both branches, which keeps the final fields definitely assigned;
	 * code 3 and any unknown code fall into the production set.
	 */
	public HostConfig(int env) {
		switch (env) {
			case 2:
				amxHost = "test-mts.backend.example";
				wwwHost = "test-www.backend.example";
				logHost = "test-log.backend.example";
				cdnHost = "test-cdn.backend.example";
				rvdlHost = "test-rvdl.backend.example";
				rvupdHost = "test-rvupd.backend.example";
				ppwsfsHost = "test-ppwsfs.backend.example";
				ppwsHost = "test-ppws.backend.example";
				clientHost = "test-client.backend.example";
				rsHost = "test-rs.backend.example";
				payHost = "test-amx.backend.example";
				updHost = "test-pay.backend.example";
				ppwsHostPack = "test-upd.backend.example";
				momentHost = "test-moment.backend.example";
				momentdlHost = "test-momentdl.backend.example";
				momentfsHost = "test-momentfs.backend.example";
				urlHost = "test-url.backend.example";
				ipLocationHost = "test-ip-location.backend.example";
				wdscdnHost = "test-ws.backend.example";
				wdsHost = "test-wds.backend.example";
				wdscdnRootHost = "test-wdscdn.backend.example";
				activityHost = "test-activity.backend.example";
				wusHost = "test-wus.backend.example";
				mtdsHost = "test-mtds.backend.example";
				mtdscdnHost = "test-mtdscdn.backend.example";
				mtusHost = "test-mtus.backend.example";
				break;
			case 3:
			default:
				amxHost = "mts.backend.example";
				wwwHost = "www.backend.example";
				logHost = "log.backend.example";
				cdnHost = "cdn.backend.example";
				rvdlHost = "rvdl.backend.example";
				rvupdHost = "rvupd.backend.example";
				ppwsfsHost = "ppwsfs.backend.example";
				ppwsHost = "ppws.backend.example";
				clientHost = "client.backend.example";
				rsHost = "rs.backend.example";
				payHost = "amx.backend.example";
				updHost = "pay.backend.example";
				ppwsHostPack = "upd.backend.example";
				momentHost = "moment.backend.example";
				momentdlHost = "momentdl.backend.example";
				momentfsHost = "momentfs.backend.example";
				urlHost = "url.backend.example";
				ipLocationHost = "ip-location.backend.example";
				wdscdnHost = "ws.backend.example";
				wdsHost = "wds.backend.example";
				wdscdnRootHost = "wdscdn.backend.example";
				activityHost = "activity.backend.example";
				wusHost = "wus.backend.example";
				mtdsHost = "mtds.backend.example";
				mtdscdnHost = "mtdscdn.backend.example";
				mtusHost = "mtus.backend.example";
				break;
		}
	}

	public void setActivityHost(String host) {
		urlOverrides.put(activityHost, host);
	}

	/**
	 * Pairs with getAmxUrl, since both use payHost.
	 */
	public void setAmxHost(String host) {
		urlOverrides.put(payHost, host);
	}

	public void setCdnHost(String host) {
		urlOverrides.put(cdnHost, host);
	}

	public void setClientHost(String host) {
		urlOverrides.put(clientHost, host);
	}

	public void setIpLocationHost(String host) {
		urlOverrides.put(ipLocationHost, host);
	}

	public void setLogHost(String host) {
		urlOverrides.put(logHost, host);
	}

	public void setMomentHost(String host) {
		urlOverrides.put(momentHost, host);
	}

	public void setMomentDlHost(String host) {
		urlOverrides.put(momentdlHost, host);
	}

	public void setMomentFsHost(String host) {
		urlOverrides.put(momentfsHost, host);
	}

	public void setMtdsHost(String host) {
		urlOverrides.put(mtdsHost, host);
	}

	public void setMtdsCdnHost(String host) {
		urlOverrides.put(mtdscdnHost, host);
	}

	/**
	 * Pairs with getMtsUrl, since both use amxHost.
	 */
	public void setMtsHost(String host) {
		urlOverrides.put(amxHost, host);
	}

	public void setMtusHost(String host) {
		urlOverrides.put(mtusHost, host);
	}

	/**
	 * Pairs with getPayUrl, since both use updHost.
	 */
	public void setPayHost(String host) {
		urlOverrides.put(updHost, host);
	}

	public void setPpwsHost(String host) {
		urlOverrides.put(ppwsHost, host);
	}

	public void setPpwsFsHost(String host) {
		urlOverrides.put(ppwsfsHost, host);
	}

	public void setRsHost(String host) {
		urlOverrides.put(rsHost, host);
	}

	public void setRvdlHost(String host) {
		urlOverrides.put(rvdlHost, host);
	}

	public void setRvupdHost(String host) {
		urlOverrides.put(rvupdHost, host);
	}

	/**
	 * Pairs with getUpdUrl, since both use ppwsHostPack.
	 */
	public void setUpdHost(String host) {
		urlOverrides.put(ppwsHostPack, host);
	}
	public void setUrlHost(String host) { urlOverrides.put(urlHost, host); }

	public void setWdsHost(String host) {
		urlOverrides.put(wdsHost, host);
	}

	/**
	 * Pairs with getWdsCdnUrl, since both use wdscdnRootHost.
	 */
	public void setWdsCdnHost(String host) {
		urlOverrides.put(wdscdnRootHost, host);
	}

	/**
	 * Pairs with getWsUrl, since both use wdscdnHost.
	 */
	public void setWsHost(String host) {
		urlOverrides.put(wdscdnHost, host);
	}

	public void setWusHost(String host) {
		urlOverrides.put(wusHost, host);
	}

	public void setWwwHost(String host) {
		urlOverrides.put(wwwHost, host);
	}

	public String getAmxUrl() {
		return resolveUrl(payHost);
	}

	public String getCdnUrl() {
		return resolveUrl(cdnHost);
	}

	public String getClientUrl() {
		return resolveUrl(clientHost);
	}

	public String getIpLocationUrl() {
		return resolveUrl(ipLocationHost);
	}

	public String getLogUrl() {
		return resolveUrl(logHost);
	}

	public String getMomentUrl() {
		return resolveUrl(momentHost);
	}

	public String getMomentFsUrl() {
		return resolveUrl(momentfsHost);
	}

	public String getMtdsCdnUrl() {
		return resolveUrl(mtdscdnHost);
	}

	public String getMtsUrl() {
		return resolveUrl(amxHost);
	}

	public String getMtusUrl() {
		return resolveUrl(mtusHost);
	}

	public String getPayUrl() {
		return resolveUrl(updHost);
	}

	public String getPpwsUrl() {
		return resolveUrl(ppwsHost);
	}

	public String getPpwsFsUrl() {
		return resolveUrl(ppwsfsHost);
	}

	public String getRsUrl() {
		return resolveUrl(rsHost);
	}

	private String resolveUrl(String host) {
		String resolved = urlOverrides.get(host);
		return resolved == null ? "https://" + host : resolved;
	}

	public String getUpdUrl() {
		return resolveUrl(ppwsHostPack);
	}

	public String getUrl() {
		return resolveUrl(urlHost);
	}

	public String getWdsUrl() {
		return resolveUrl(wdsHost);
	}

	public String getWdsCdnUrl() {
		return resolveUrl(wdscdnRootHost);
	}

	public String getWsUrl() {
		return resolveUrl(wdscdnHost);
	}

	public String getWusUrl() {
		return resolveUrl(wusHost);
	}

	public String getWwwUrl() {
		return resolveUrl(wwwHost);
	}
}
