package unnamed;

public class RenderParams
{
	public int startX;
	public int startY;
	public int endX;
	public int endY;
	public boolean visible;
	public boolean locked;
	public int red;
	public int green;
	public int blue;
	public int alpha;
	public int speed;
	public int mass;
	public int friction;
	public int gravity;
	public int radius;
	public byte shape;
	public byte material;
	public byte layer;
	public byte priority;
	public int score;
	public int lives;
	public int ammo;
	
	final TextView owner;
	
	public RenderParams(final TextView owner)
	{
		this.owner = owner;
	}
	
	public void copyFrom(final RenderParams other)
	{
		startX = other.startX;
		startY = other.startY;
		endX = other.endX;
		endY = other.endY;
		visible = other.visible;
		locked = other.locked;
		red = other.red;
		green = other.green;
		blue = other.blue;
		alpha = other.alpha;
		speed = other.speed;
		mass = other.mass;
		friction = other.friction;
		gravity = other.gravity;
		radius = other.radius;
		shape = other.shape;
		material = other.material;
		layer = other.layer;
		priority = other.priority;
		score = other.score;
		lives = other.lives;
		ammo = other.ammo;
	}
}
