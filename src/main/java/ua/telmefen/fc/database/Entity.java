package ua.telmefen.fc.database;

import java.io.Serializable;

/**
 * Entity interface containing getters , setters and others for database entities
 */
public interface Entity extends Serializable
{
	/**
	 * Dao matches this against the _id column and sets it after a successful insert.
	 */
	Long getId();
	void setId(Long id);
}
