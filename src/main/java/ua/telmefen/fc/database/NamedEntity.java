package ua.telmefen.fc.database;

/**
 * Interface representing the entity that have name
 */
public interface NamedEntity extends Entity
{
	/**
	 * Adds a name to the id contract of Entity.
	 */
	String getName();
	void setName(String name);
}
