package ixvebex.lptf.portal.serviceinterface;

import ixvebex.lptf.portal.structure.StructureHelper;
import ixvebex.portal.PortalException;
import ixvebex.portal.authentication.SessionConfig;
import ixvebex.portal.manager.ManagerFactory;
import ixvebex.portal.serviceinterfaceinstance.ServiceInterfaceInstanceConfig;
import ixvebex.portal.stability.StableMinor;
import ixvebex.portal.transaction.ITransaction;
import ixvebex.portal.transaction.PortalTransactionFactory;

import org.junit.After;
import org.junit.Before;

/**
 * Utility class that helps writing service interface tests
 * <p>
 * Usage:
 * <p>
 * <code>
 * <br>public class ExampleServiceInterfaceTest extends ServiceInterfaceTestCase {
 * <br>
 * <br>	{@literal @}Override
 * <br>	public String getServiceId() {
 * <br>		return <b>the service id</b>
 * <br>	}
 * <br>
 * <br>	{@literal @}Override
 * <br>	public String getServiceInterfaceId() {
 * <br>		return <b>the service interface name</b>
 * <br>	}
 * <br>
 * <br>	{@literal @}Test
 * <br>	public void test() throws ServiceInterfaceTestException {
 * <br>		renderRequestCycle.serviceInterface.render( renderRequestCycle.request, renderRequestCycle.response);
 * <br>		assertEquals(EXAMPLE_CONTENT, renderRequestCycle.response.getContent());
 * <br>	}
 * <br>}
 * </code>
 */
@StableMinor(sinceVersion = "5.6", version = "8.1")
public abstract class ServiceInterfaceTestCase {
	/**
	 * The render request cycle
	 */
	protected IRenderRequestCycle renderRequestCycle;
	
	/**
	 * The action request cycle
	 */
	protected IActionRequestCycle actionRequestCycle;
	
	/**
	 * Structure helper
	 */
	protected StructureHelper structureHelper;

	/**
	 * The interface instance config that will be tested
	 */
	protected ServiceInterfaceInstanceConfig serviceInterfaceInstanceConfig;
	
	/**
	 * The transaction in which the tests are performed
	 */
	protected ITransaction transaction;
	
	/**
	 * The session config 
	 */
	protected SessionConfig sessionConfig;
	
	/**
	 * Set up the test data (test channel has created, the session and transaction has started, etc...)
	 * @throws PortalException if any error occor when running
	 */
	@Before
	public void setUp() throws PortalException {
		// The transaction is created and begun before impersonation and structure creation, so the
		// helper and the request cycles find a current transaction.
		this.transaction = PortalTransactionFactory.createTransaction();
		this.transaction.begin();
		// The session returned here is the one ended in tearDown.
		this.sessionConfig = ManagerFactory.getAuthenticationManager().impersonate("00000000D00000000000000000000005");
		this.structureHelper = new StructureHelper();
		// Each test gets its own channel, page, service instance and interface instance. The
		// helper records how to delete them.
		this.serviceInterfaceInstanceConfig = this.structureHelper.createServiceInterfaceInstance(this.getServiceId(), this.getServiceInterfaceId());
		// This must run last, because the cycles read the created config and the current session
		// and transaction.
		this.initRequestCycles();
	}
	
	/**
	 * Perform the clean operation (delete all dummy objects created in the test, end session and rollback the transaction)
	 * @throws PortalException if any error occur when running the method
	 */
	@After
	public void tearDown() throws PortalException {
		try {
			// The test transaction is closed without a commit here.
			this.transaction.close();
			ManagerFactory.getAuthenticationManager().endImpersonation(this.sessionConfig);
		} finally {
			// This runs even if close or endImpersonation throws. cleanup opens its own
			// impersonated session and transaction and commits the deletes.
			this.structureHelper.cleanup();
		}
	}

	/**
	 * Initialize objects that carry request information and configuration
	 */
	protected void initRequestCycles() {
		RequestCycleFactory requestCycleFactory = new RequestCycleFactory();
		// Both cycles are built from the same interface instance config but get separate request
		// and response objects.
		renderRequestCycle = requestCycleFactory.createRenderRequestCycle(this.serviceInterfaceInstanceConfig);
		actionRequestCycle = requestCycleFactory.createActionRequestCycle(this.serviceInterfaceInstanceConfig);
	}

	/**
	 * Defines the service identifier which this test case refers
	 * @return the id of the service which this test will focus
	 */
	public abstract String getServiceId();
	
	/**
	 * Defines the service interface identifier which this test case refers.
	 * @return the id of the service interface which this test will focus
	 */
	public abstract String getServiceInterfaceId();
}
