// Stand-in for the ixvebex portal: what the structure configs share, their id and the id of what holds them.
package ixvebex.portal.manager;

public abstract class StructureConfig {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the id of the channel or page that this config lies in; deleting that deletes this too
	 */
	public abstract String getContainerId();

}
