/*
 * Tests StructureHelper, which creates channels, pages, service instances and service interface
 * instances and removes them again in cleanup. Each test gets its own transaction and impersonated
 * session; end closes the transaction, ends the impersonation and then runs cleanup. The layout
 * tests show where a new interface instance is placed. It goes inside a holder element when the
 * page has one, and otherwise into a new one-cell area appended to the layout. Cleanup must also
 * remove what was created before a failure, and restore the layout of a page the helper did not
 * create.
 */
package ixvebex.lptf.portal.structure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ixvebex.portal.PortalException;
import ixvebex.portal.authentication.SessionConfig;
import ixvebex.portal.channel.ChannelConfig;
import ixvebex.portal.manager.ManagerFactory;
import ixvebex.portal.page.PageConfig;
import ixvebex.portal.serviceinstance.ServiceInstanceConfig;
import ixvebex.portal.serviceinterfaceinstance.ServiceInterfaceInstanceConfig;
import ixvebex.portal.transaction.ITransaction;
import ixvebex.portal.transaction.PortalTransaction;
import ixvebex.portal.transaction.PortalTransactionFactory;

public class StructureHelperTest {

	/**
	 * A holder element is where the helper puts an interface instance, as an interface tag with
	 * its id.
	 */
	private static final String HOLDER_LAYOUT = "<layout><holder></holder></layout>";

	/**
	 * JUnit makes a new test object for each test, so each test starts with a helper that has
	 * recorded nothing.
	 */
	private final StructureHelper helper = new StructureHelper();

	private ITransaction transaction;

	private SessionConfig session;

	@Before
	public void begin() throws PortalException {
		transaction = PortalTransactionFactory.createTransaction();
		transaction.begin();
		// The page manager calls in this class run as this session.
		session = ManagerFactory.getAuthenticationManager().impersonate("00000000D00000000000000000000005");
	}

	@After
	public void end() {
		transaction.close();
		ManagerFactory.getAuthenticationManager().endImpersonation(session);
		// cleanupRemovesWhatWasCreated already calls cleanup itself, so this second call finds
		// nothing left and must cope with that.
		helper.cleanup();
	}

	@Test
	public void cleanupRemovesWhatWasCreated() throws PortalException {
		ChannelConfig channel = helper.createChannel();
		// The versions with a channel argument put the new item in that channel; the others put it
		// elsewhere, checked here only for removal.
		ChannelConfig child = helper.createChannel(channel);
		PageConfig page = helper.createPage(child);
		PageConfig homePage = helper.createPage();
		ServiceInstanceConfig instance = helper.createServiceInstance(child, "lptf.service");
		ServiceInstanceConfig homeInstance = helper.createServiceInstance("lptf.service");
		assertEquals(child.getId(), page.getChannelId());
		assertEquals("lptf.service", instance.getServiceId());
		// Committing makes the items real in the entity manager, so the null finds below prove
		// that cleanup removed them.
		transaction.commit();

		helper.cleanup();

		for (String id : new String[] { channel.getId(), child.getId(), page.getId(), homePage.getId(), instance.getId(), homeInstance.getId() }) {
			assertNull(ManagerFactory.getEntityManager().find(Object.class, id));
		}
	}

	@Test
	public void interfaceInstancesArePlacedInThePageLayout() throws PortalException {
		// Given only ids, the helper makes its own page and service instance, and the interface id
		// is the service id and interface name joined by a dot.
		ServiceInterfaceInstanceConfig alone = helper.createServiceInterfaceInstance("lptf.service", "view");
		assertEquals("lptf.service.view", alone.getServiceInterfaceId());
		assertEquals("<layout><area><column width=\"100%\"><row><cell>" + alone.getId() + "</cell></row></column></area></layout>",
				layoutOf(alone.getPageId()));

		ServiceInstanceConfig instance = helper.createServiceInstance("lptf.service");
		ServiceInterfaceInstanceConfig ofInstance = helper.createServiceInterfaceInstance(instance, "view");
		assertEquals(instance.getId(), ofInstance.getServiceInstanceId());

		PageConfig page = helper.createPage();
		setLayout(page, HOLDER_LAYOUT);
		ServiceInterfaceInstanceConfig held = helper.createServiceInterfaceInstance(page, instance, "view");
		assertEquals("<layout><holder><interface id=\"" + held.getId() + "\"/></holder></layout>", layoutOf(page.getId()));

		// This layout has an area but no holder, so the new instance gets a second area after the
		// existing one.
		setLayout(page, "<layout><area></area></layout>");
		ServiceInterfaceInstanceConfig inNewArea = helper.createServiceInterfaceInstance(page, instance, "view");
		assertEquals("<layout><area></area><area><column width=\"100%\"><row><cell>" + inNewArea.getId()
				+ "</cell></row></column></area></layout>", layoutOf(page.getId()));
	}

	@Test
	public void cleanupRestoresTheLayoutOfAPageItDidNotCreate() throws PortalException {
		// The page is added through the page manager rather than the helper, so cleanup must keep
		// it but undo the layout change.
		PageConfig page = new PageConfig();
		ManagerFactory.getPageManager().add(session, page, transaction);
		setLayout(page, HOLDER_LAYOUT);
		ServiceInterfaceInstanceConfig siic = helper.createServiceInterfaceInstance(page, helper.createServiceInstance("lptf.service"), "view");
		transaction.commit();

		helper.cleanup();

		assertEquals(HOLDER_LAYOUT, layoutOf(page.getId()));
		assertNull(ManagerFactory.getEntityManager().find(Object.class, siic.getId()));
	}

	@Test
	public void cleanupRemovesWhatWasCreatedBeforeAFailure() {
		final List<String> added = new ArrayList<String>();
		// The transaction refuses any ServiceInstanceConfig and records the ids of every other
		// entity it stores.
		PortalTransaction refusing = new PortalTransaction() {
			@Override
			public void put(String id, Object entity) {
				if (entity instanceof ServiceInstanceConfig) {
					throw new IllegalStateException("The service instance is refused");
				}
				added.add(id);
				super.put(id, entity);
			}
		};
		refusing.begin();
		assertThrows(IllegalStateException.class, () -> helper.createServiceInterfaceInstance("lptf.service", "view"));
		refusing.commit();
		refusing.close();

		helper.cleanup();

		// Exactly two entities were stored before the refusal, and cleanup must remove both,
		// although the helper call that created them failed.
		assertEquals(2, added.size());
		for (String id : added) {
			assertNull(ManagerFactory.getEntityManager().find(Object.class, id));
		}
	}

	private void setLayout(PageConfig page, String layout) throws PortalException {
		ManagerFactory.getPageManager().updateLayout(session, page.getId(), layout, transaction);
	}

	/**
	 * The page is read in the test's transaction, so it also sees changes not yet committed.
	 */
	private String layoutOf(String pageId) throws PortalException {
		return ManagerFactory.getPageManager().get(session, pageId, transaction).getLayout();
	}

}
