// Stand-in for the ixvebex portal: keeps the pages and their layouts.
package ixvebex.portal.page;

import ixvebex.portal.PortalException;
import ixvebex.portal.authentication.SessionConfig;
import ixvebex.portal.manager.StructureManager;
import ixvebex.portal.transaction.ITransaction;
import ixvebex.portal.transaction.PortalTransaction;

public class PageManager extends StructureManager<PageConfig> {

	public void updateLayout(SessionConfig session, String pageId, String layout, ITransaction transaction) throws PortalException {
		PageConfig page = get(session, pageId, transaction);
		PageConfig changed = new PageConfig();
		changed.setId(pageId);
		changed.setName(page.getName());
		changed.setChannelId(page.getChannelId());
		changed.setType(page.getType());
		changed.setLayout(layout);
		((PortalTransaction) transaction).put(pageId, changed);
	}

}
