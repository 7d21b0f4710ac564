package database;

/**
 * Holds one favorite row. id_topic mirrors id_tb, the almosleh row id that the favorite points to.
 */
public class favorite {

	private int id;
	private int id_topic;
	private int id_sec;
	private String title;
	private String type_sec;

	public favorite() {
	}

	//  getter to retrieve information from the db

	public int getId() {
		return id;
	}
	public int getIdTopic() {
		return id_topic;
	}
	public String getTitle() {
		return title;
	}
	public String getTypesec() {
		return type_sec;
	}

	//setters

	public void setId(int id) {
		this.id = id;
	}
	public void setIdTopic(int id_topic) {
		this.id_topic = id_topic;
	}
	public void setIdSection(int id_section) {
		this.id_sec = id_section;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTypesec(String type_sec) {
		this.type_sec = type_sec;
	}

}
