/*
 * Holds one notes row; MySQLiteHelper carries the note text in topic and writes it back from there
 * in updatenote.
 */
package database;

/**
 * Fields mirror the columns id, id_tb (as id_topic), id_sec, title, note (as topic) and type_sec.
 */
public class notes {
		
	private int id_sec;
	private int id_topic;
	private String title_topic;
	private String type_sec;
	private int id;
	private String title;
	private String topic;
	   
	public notes() {
    }

    /**
     * Sets only id, title and topic; id_topic and id_sec stay 0 and type_sec stays null.
     */
    public notes(int id, String title, String topic) {
        this.id = id;
        this.title = title;
        this.topic = topic;
    }
    
    @Override
	public String toString() {
		// id_sec and type_sec are left out of this text.
		return "notes [id=" + id +",id_topic="+id_topic + ", title=" + title + ", topic="+ topic + "]";
	}

	//  getter to retrieve information from the db

    public int getId() {
        return id;
    }
    public int getIdTopic() {
        return id_topic;
    }
    public int getIdSec() {
        return id_sec;
    }
    public String getTitleTopic() {
        return title_topic;
    }
    public String getTitle() {
        return title;
    }
    public String getTopic() {
        return topic;
    }  
    public String getTypesec() {
    	return type_sec;
    }
    
    //setters

    public void setId(int id) {
        this.id = id;
    }
    public void setIdTopic(int id_topic){
        this.id_topic = id_topic;
    }
    public void setIdSec(int id_sec) {
        this.id_sec = id_sec;
    }
    public void setTitleTopic(String title_topic){
        this.title_topic = title_topic;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTopic(String topic) {
        this.topic = topic;
    }
    public void setTypesec(String type_sec) {
        this.type_sec = type_sec;
    } 

}
