/*
 * Each link points to a parent, and Execute recurses up to the root, which returns the enemy it
 * holds. Subclass overrides that call super first therefore apply their effects from the root
 * downward. Links copy enemy and tower from their parent when attached, and several constructors
 * and Parent overloads also write the tower or enemy back into the parent.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.resistance;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.vo.Vo_Tower;

/**
 * Link in a resistance chain; Execute walks up to the root link to obtain the enemy.
 */
public class ResistanceStream
{
    private Sprite_Enemy enemy;
    private Vo_Tower voTower;
    /**
     * Null marks the root; only a root returns its own enemy from Execute.
     */
    protected ResistanceStream stream = null;

    public ResistanceStream()
    {
    }
    
    public ResistanceStream(Sprite_Enemy enemy)
    {
        this.enemy = enemy;
    }

    public ResistanceStream(Sprite_Enemy enemy,Vo_Tower voTower)
    {
        this.enemy = enemy;
        this.voTower = voTower;
    }

    public ResistanceStream(ResistanceStream stream)
    {
        this.stream = stream;
        this.enemy = stream.enemy;
        this.voTower = stream.voTower;
    }

    /**
     * Unlike the other linking forms, this one sets the enemy and tower on the parent and leaves
     * this link's own enemy unset.
     */
    public ResistanceStream(ResistanceStream stream,Sprite_Enemy enemy,Vo_Tower voTower)
    {
        this.stream = stream;
        this.voTower=voTower;
        this.stream.voTower=voTower;
        this.stream.enemy=enemy;
    }

    public ResistanceStream(ResistanceStream stream,Vo_Tower voTower)
    {
        this.stream = stream;
        this.enemy = stream.enemy;
        this.stream.voTower=voTower;
        this.voTower = voTower;
    }

    public ResistanceStream(Vo_Tower voTower)
    {
        this.voTower = voTower;
        
    }
    
    
    
    public void Parent(ResistanceStream stream)
    {
        this.stream = stream;
        this.enemy = this.stream.enemy;
        this.voTower = this.stream.voTower;
    }
    
    
    public void Parent(ResistanceStream stream,Sprite_Enemy enemy)
    {
        this.stream = stream;
        this.stream.enemy = enemy;
        this.voTower = stream.voTower;
        this.enemy = enemy;
    }
    
    /**
     * Stores the tower on both this link and the parent, so a lookup that falls back to the
     * parent's field finds it.
     */
    public void Parent(ResistanceStream stream,Vo_Tower voTower)
    {
        this.stream = stream;
        this.enemy = stream.enemy;
        this.stream.voTower =voTower;
        this.voTower = voTower;
    }
    
    public Sprite_Enemy Execute()
    {
        return stream==null ?this.enemy:stream.Execute();
    }
    public Vo_Tower getVoTower()
    {
        // In the manager's chain, the root and the clear link hold no tower, so lookups through
        // them give null. The last link then receives null from the back blood link and falls back
        // to that link's field, which was set by Parent with the tower.
        return stream==null ?this.voTower:(stream.getVoTower() ==null?stream.voTower:stream.getVoTower());
    }
    
}
