/*
 * Holds one almoslehtb row: MySQLiteHelper's getters fill it through the setters, and
 * updateAlmosleh reads id and duration_voic back through the getters.
 */
package database;

public class almosleh {

	/**
	 * Fields follow the table's column order, id through type_sec, matching cursor indexes 0 to 9.
	 */
	private int id;
    private int id_topic;
    private int id_sec;
    private String title;
    private String topic;
    private String date;
    private String url;
    private String exe_file;
    private String duration_voic;
	private String type_sec;
	  
    
	/**
	 * Leaves ints at 0 and strings null; getAlmosleh returns such an instance when no row matches.
	 */
	public almosleh() {
    }

    public almosleh(int id, int id_topic, int id_sec, String title, String topic, String date, String url, String exe_file, String duration_voic,String type_sec) {
        this.id = id;
        this.id_topic = id_topic;
        this.id_sec = id_sec;
        this.title = title;
        this.topic = topic;
        this.date = date;
        this.url = url;
        this.exe_file = exe_file;
        this.duration_voic = duration_voic;
        this.type_sec=type_sec;
    }
    
    /**
     * Only id, title and topic appear in this text; the other seven fields are left out.
     */
    @Override
	public String toString() {
		return "result sql [id=" + id + ", title=" + title + ", topic="+ topic + "]";
	}

	//  getter to retrieve information from the db

    public int getId() {
        return id;
    }
    public int getIdTopic() {
        return id_topic;
    }
    public int getIdSection() {
        return id_sec;
    } 
    public String getTitle() {
        return title;
    }
    public String getTopic() {
        return topic;
    }
    public String getDate() {
        return date;
    }
    public String getUrl() {
        return url;
    }
    public String getExeFile() {
        return exe_file;
    }
    public String getDurationVoic() {
    	return duration_voic;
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
    /**
     * The parameter id_section sets the id_sec field.
     */
    public void setIdSection(int id_section){
        this.id_sec = id_section;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTopic(String topic) {
        this.topic = topic;
    }
    public void setDate(String date){
        this.date = date;        
    }
    public void setUrl(String url){
        this.url = url;
    }
    public void setExeFile(String exe_file) {
        this.exe_file = exe_file;
    }
    /**
     * duration_voic is the one field updateAlmosleh writes back to the database.
     */
    public void setDurationVoic(String duration_voic) {
        this.duration_voic = duration_voic;
    } 
    public void setTypesec(String type_sec) {
        this.type_sec = type_sec;
    } 

}
