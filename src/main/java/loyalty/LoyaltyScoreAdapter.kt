/*
 * Feeds loyalty score items into a RecyclerView: each item's viewType picks a text holder (0) or a
 * score holder (1), and ListAdapter with ScoreDiffCallback works out the changes when a new list
 * is submitted. Score holders count the score up from zero over one second. When a count-up
 * finishes, a listener stores the item's viewIdentifier in the adapter's items list, and later
 * binds of that identifier show the final number at once. The holders are inner classes so they
 * can read that shared list.
 */
package loyalty

import android.animation.Animator
import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torlera.core.models.views.LoyaltyProgramScoreDisplayItem
import databinding.FragmentScoreItemBinding
import databinding.FragmentTextItemBinding

class LoyaltyScoreAdapter :
    ListAdapter<LoyaltyProgramScoreDisplayItem, LoyaltyScoreAdapter.ScoreViewHolder>(ScoreDiffCallback()) {

    // View identifiers of score items whose count-up animation has already finished
    private val items = ArrayList<String>()

    override fun getItemViewType(position: Int): Int {
        // The item's own viewType drives holder creation, so it must be 0 or 1 to pass
        // onCreateViewHolder.
        return currentList[position].viewType
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val binding = FragmentTextItemBinding.inflate(inflater, parent, false)
                TextItemViewHolder(binding)
            }

            1 -> {
                val binding = FragmentScoreItemBinding.inflate(inflater, parent, false)
                ScoreItemViewHolder(binding)
            }

            else -> {
                // Any viewType other than 0 or 1 fails here, when the holder is created.
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Looks up the item in currentList and lets the holder cast it to the subtype it handles.
     */
    fun bindItem(holder: ScoreViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    abstract inner class ScoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Takes Any, so each subclass casts the item itself; an item whose subtype does not match
         * its viewType fails with ClassCastException.
         */
        abstract fun bind(item: Any)
    }

    /**
     * Records completion in the adapter rather than in the holder, so the record survives holder
     * recycling.
     */
    private class ScoreItemAnimatorListener(
        private val adapter: LoyaltyScoreAdapter,
        private val item: LoyaltyProgramScoreDisplayItem.ScoreItem,
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {}

        /**
         * Only a run that reaches its end is recorded; the holder removes listeners before
         * cancelling, so an interrupted count-up does not get here.
         */
        override fun onAnimationEnd(animation: Animator) {
            adapter.items.add(item.viewIdentifier)
        }

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}
    }

    private class ScoreDiffCallback : DiffUtil.ItemCallback<LoyaltyProgramScoreDisplayItem>() {

        override fun areItemsTheSame(
            oldItem: LoyaltyProgramScoreDisplayItem,
            newItem: LoyaltyProgramScoreDisplayItem,
        ): Boolean {
            // Identity is the viewIdentifier, the same key the items list uses for finished
            // animations.
            return oldItem.viewIdentifier == newItem.viewIdentifier
        }

        override fun areContentsTheSame(
            oldItem: LoyaltyProgramScoreDisplayItem,
            newItem: LoyaltyProgramScoreDisplayItem,
        ): Boolean {
            // Contents compare with the item type's equals; a changed item with the same
            // identifier is rebound in place.
            return oldItem == newItem
        }
    }

    inner class ScoreItemViewHolder(
        private val binding: FragmentScoreItemBinding,
    ) : ScoreViewHolder(binding.root) {

        /**
         * Kept so a recycled holder can stop the count-up it started for its previous item.
         */
        private var scoreAnimator: ValueAnimator? = null

        override fun bind(item: Any) {
            item as LoyaltyProgramScoreDisplayItem
            bindScoreItem(item)
        }

        private fun updateAnimatedScore(animation: ValueAnimator) {
            binding.scoreText.text = animation.animatedValue.toString()
        }

        fun bindScoreItem(item: LoyaltyProgramScoreDisplayItem) {
            item as LoyaltyProgramScoreDisplayItem.ScoreItem
            // Colour and the 72sp size are set on every bind so a recycled view does not keep
            // other values.
            val textColor = ContextCompat.getColor(binding.root.context, R.color.loyalty_score)
            binding.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 72f)
            binding.scoreText.setTextColor(textColor)
            binding.scoreCurrencyText.text = item.scoreCurrencyDescription
            binding.scoreCurrencyText.setTextColor(textColor)

            // Listeners are removed before cancel because cancel also reports the end to
            // listeners; otherwise the previous item's identifier would be recorded as finished
            // without its count-up having finished.
            scoreAnimator?.removeAllListeners()
            scoreAnimator?.cancel()
            scoreAnimator = null
            // Example: a score of 250 first counts 0 to 250 over 1000 ms, each frame writing
            // animatedValue as text; once finished, rebinding the same identifier writes "250"
            // directly.
            if (items.contains(item.viewIdentifier)) {
                binding.scoreText.text = item.score.toString()
            } else {
                ValueAnimator.ofInt(0, item.score).apply {
                    duration = 1000L
                    addUpdateListener(this@ScoreItemViewHolder::updateAnimatedScore)
                    addListener(ScoreItemAnimatorListener(this@LoyaltyScoreAdapter, item))
                }.also { scoreAnimator = it }.start()
            }
        }
    }

    inner class TextItemViewHolder(
        private val binding: FragmentTextItemBinding,
    ) : ScoreViewHolder(binding.root) {

        override fun bind(item: Any) {
            item as LoyaltyProgramScoreDisplayItem
            bindTextItem(item)
        }

        fun bindTextItem(item: LoyaltyProgramScoreDisplayItem) {
            // The style is applied before the text; the cast requires a TextItem at every view
            // type 0 position.
            item as LoyaltyProgramScoreDisplayItem.TextItem
            binding.styledText.setStyle(item.style)
            binding.styledText.text = item.text
        }
    }
}
